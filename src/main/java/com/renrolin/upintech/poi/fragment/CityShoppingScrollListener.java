/*
 * Pages the shopping list based on its scroll position; the refresh and scroll-state callbacks are
 * left empty.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class CityShoppingScrollListener implements
                                         PullToRefreshListivew.PullToRefreshListener
{
   final CityShoppingFragment fragment;

   CityShoppingScrollListener(final CityShoppingFragment f)
   {
      fragment = f;
   }

   @Override
   public void onRefresh(final View view)
   {
   }

   @Override
   public void onScrollStateChanged(final AbsListView view, final int scrollState)
   {
   }

   // Loads the next page when the fifth-to-last item becomes the last visible one
   @Override
   public void onScroll(final AbsListView view, final int firstVisibleItem,
                        final int visibleItemCount,
                        final int totalItemCount)
   {
      final int lastVisibleItem = view.getLastVisiblePosition();
      // Example: with 20 results, the next page is requested when position 15 is the last visible
      // one. Storing 15 in lastPosition stops later onScroll calls at 15 from requesting again,
      // and a scroll that jumps past 15 between calls requests nothing.
      if (fragment.results != null && lastVisibleItem != fragment.lastPosition &&
          fragment.results.size() - 5 == lastVisibleItem)
      {
         fragment.lastPosition = lastVisibleItem;
         fragment.page++;
         fragment.loadResults();
      }
   }
}
