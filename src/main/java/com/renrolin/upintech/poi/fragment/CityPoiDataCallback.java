/*
 * Forwards a data load result to the fragment's handler: success posts message 0 carrying the
 * result map, failure posts message 1 and drops the failure text, each after 20 ms.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.Map;

class CityPoiDataCallback implements DataListener
{
   final CityPoiFragment fragment;
   private Message m1;

   CityPoiDataCallback(final CityPoiFragment f)
   {
      fragment = f;
   }

   @Override
   public void onSuccess(final Map<String, Object> p_map)
   {
      m1 = Message.obtain();
      m1.obj = p_map;
      m1.what = 0;
      fragment.handler.sendMessageDelayed(m1, 20);
   }

   @Override
   public void onFailure(final String failMsg)
   {
      m1 = Message.obtain();
      m1.what = 1;
      fragment.handler.sendMessageDelayed(m1, 20);
   }
}
