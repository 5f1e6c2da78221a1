/*
 * Handles two message codes for a shopping fragment: code 10 binds or refreshes the grid from the
 * fragment's results, and code 11 steps the page counter back; the refresh indicator is then
 * finished in every case.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.poi.adapter.CityPlayAdapter;

class CityShoppingMessageHandler implements Handler.Callback
{
   final CityShoppingFragment fragment;

   CityShoppingMessageHandler(final CityShoppingFragment f)
   {
      fragment = f;
   }

   @Override
   public boolean handleMessage(final Message message)
   {
      switch (message.what)
      {
         case 10:
            if (fragment.results != null && fragment.results.size() > 0)
            {
               // The adapter is built once; later messages only notify it, and an empty or null
               // result list leaves the grid unchanged.
               if (fragment.adapter == null)
               {
                  fragment.adapter = new CityPlayAdapter(fragment.context,
                                                  fragment.results);
                  fragment.gridView.setAdapter(fragment.adapter);
               }
               else
               {
                  fragment.adapter.notifyDataSetChanged();
               }
            }
            break;
         case 11:
            // Page never drops below 1, e.g. page 3 becomes 2 while page 1 stays.
            if (fragment.page > 1)
            {
               fragment.page--;
               fragment.lastPosition = -1;
            }
            break;
      }

      // Runs after any code, including unknown ones.
      fragment.refreshLayout.refreshComplete();
      return true;
   }
}
