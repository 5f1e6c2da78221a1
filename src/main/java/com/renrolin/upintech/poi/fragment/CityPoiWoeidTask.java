/*
 * Looks up a WOEID in the background and then starts a CityPoiWeatherTask with it. onPreExecute
 * prepares a SAX reader and a WoeidXmlHandler that is given a fresh map stored in
 * fragment.unusedMap. doInBackground requests fragment.yqlUrl, parses the response with that
 * handler and returns the map's woeid entry. onPostExecute passes that value, which may be null,
 * on to the weather task.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.AsyncTask;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.poi.xml.WoeidXmlHandler;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.SystemDefaultHttpClient;

class CityPoiWoeidTask extends AsyncTask<String, Boolean, String>
{
   final CityPoiFragment fragment;
   SAXParserFactory parserFactory = null;
   SAXParser saxParser = null;
   XMLReader xmlReader = null;
   WoeidXmlHandler woeidHandler = null;

   CityPoiWoeidTask(final CityPoiFragment f)
   {
      fragment = f;
   }

   @Override
   protected String doInBackground(final String... p_args)
   {
      // The execute arguments are passed on but never read. The request URL comes from
      // fragment.yqlUrl, which must be set before execute.
      return fetchWoeid(p_args);
   }

   @Override
   protected void onPostExecute(final String p_woeid)
   {
      startWeatherTask(p_woeid);
   }

   @Override
   protected void onPreExecute()
   {
      try
      {
         this.parserFactory = SAXParserFactory.newInstance();
         this.parserFactory.setNamespaceAware(true);
         this.saxParser = this.parserFactory.newSAXParser();
         this.xmlReader = this.saxParser.getXMLReader();
         // A new map is made for each run, so a woeid found by an earlier run is not carried over.
         fragment.unusedMap = new HashMap<String, String>();
         this.woeidHandler = new WoeidXmlHandler(fragment.unusedMap);
      }
      catch (final Exception e)
      {
         e.printStackTrace();
      }
   };

   // Queries the YQL url of the fragment and parses the WOEID out of the response
   protected String fetchWoeid(final String... p_url)
   {
      try
      {
         final SystemDefaultHttpClient httpclient = new SystemDefaultHttpClient();
         final HttpGet httpget = new HttpGet(fragment.yqlUrl);
         final HttpResponse response = httpclient.execute(httpget);

         if (response.getStatusLine().getStatusCode() == 200)
         {
            final InputStream inputStream = response.getEntity().getContent();
            this.xmlReader.setContentHandler(this.woeidHandler);

            this.xmlReader.parse(new InputSource(new InputStreamReader(
                  inputStream)));
         }
         else
         {
            Logger.error("error", "Failed to download file");
         }
      }
      catch (final Exception e)
      {
         e.printStackTrace();
      }

      // This is null when the request fails, the status is not 200 or the response had no woeid
      // entry; that null is still handed to the weather task.
      return fragment.unusedMap.get("woeid");
   }

   protected void startWeatherTask(final String p_woeid)
   {
      // A new task is created each time because an AsyncTask can be executed only once. Calling it
      // from onPostExecute keeps execute on the main thread, as AsyncTask requires.
      final CityPoiWeatherTask task = new CityPoiWeatherTask(fragment);
      task.execute(p_woeid);
   }
}
