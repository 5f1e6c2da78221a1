/*
 * Fetches a weather forecast feed for a WOEID in the background and passes its first entry to the
 * fragment's handler. onPreExecute builds a SAX reader and a WeatherSaxHandler that is given a
 * fresh list stored in fragment.unusedList. doInBackground downloads the feed for the first
 * argument, parses it with that handler and returns that same list. onPostExecute posts message 3
 * with the list's first entry, or message 4 when the list is null or empty.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.poi.xml.WeatherSaxHandler;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.SystemDefaultHttpClient;

class CityPoiWeatherTask extends
                                AsyncTask<String, Boolean, ArrayList<HashMap<String, String>>>
{
   final CityPoiFragment fragment;
   /**
    * These are set up in onPreExecute and used by fetchWeather. If setup throws, they stay null
    * and the parse step ends in fetchWeather's catch.
    */
   SAXParserFactory parserFactory = null;
   SAXParser saxParser = null;
   XMLReader xmlReader = null;
   WeatherSaxHandler weatherHandler = null;
   String url = null;

   CityPoiWeatherTask(final CityPoiFragment f)
   {
      fragment = f;
   }

   @Override
   protected ArrayList<HashMap<String, String>> doInBackground(
         final String... p_woeid)
   {
      return fetchWeather(p_woeid);
   }

   @Override
   protected void onPostExecute(final ArrayList<HashMap<String, String>> p_list)
   {
      deliverWeather(p_list);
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
         fragment.unusedList = new ArrayList<HashMap<String, String>>();
         this.weatherHandler = new WeatherSaxHandler(fragment.unusedList);
      }
      catch (final Exception e)
      {
         e.printStackTrace();
      }
   };

   // Downloads and parses the forecast feed for the given WOEID
   protected ArrayList<HashMap<String, String>> fetchWeather(
         final String... p_woeid)
   {
      // Building the URL sits outside the try, so p_woeid must hold at least one element or the
      // indexing throws uncaught. A null element becomes the text null in the URL.
      this.url = "http://weather.yahooapis.com/forecastrss?w=" +
                 p_woeid[0] +
                 "&u=c";
      Logger.info("CityPoiFragment", this.url);
      try
      {
         final SystemDefaultHttpClient httpclient = new SystemDefaultHttpClient();
         final HttpGet httpget = new HttpGet(this.url);
         final HttpResponse response = httpclient.execute(httpget);

         // A non-200 status skips parsing, which leaves the list passed to the SAX handler as it
         // was; an empty list then becomes message 4 in deliverWeather.
         if (response.getStatusLine().getStatusCode() == 200)
         {
            final InputStream inputStream = response.getEntity().getContent();
            this.xmlReader.setContentHandler(this.weatherHandler);

            this.xmlReader.parse(new InputSource(new InputStreamReader(
                  inputStream)));
         }
         else
         {
            Log.e("error", "Failed to download file");
         }
      }
      catch (final Exception e)
      {
         e.printStackTrace();
      }

      // The list is returned even after an exception, so an error partway through the parse can
      // return whatever the list held at that point.
      return fragment.unusedList;
   }

   protected void deliverWeather(final ArrayList<HashMap<String, String>> p_list)
   {
      if (p_list != null && p_list.size() > 0)
      {
         final Message m = Message.obtain();
         // Only the first entry is sent, and the handler reads its low and high keys from it.
         m.obj = p_list.get(0);
         m.what = 3;
         fragment.handler.sendMessageDelayed(m, 20);
      }
      else
      {
         final Message m = Message.obtain();
         m.what = 4;
         fragment.handler.sendMessageDelayed(m, 20);
      }
   }
}
