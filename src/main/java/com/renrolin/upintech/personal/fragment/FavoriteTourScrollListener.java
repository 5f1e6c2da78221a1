/*
 * Loads the next page of tour bookmarks as scrolling nears the end of the list; only onScroll
 * acts, the other callbacks are empty.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class FavoriteTourScrollListener implements PullToRefreshListivew.PullToRefreshListener {

    final FavoriteTourFragment fragment;

    FavoriteTourScrollListener(FavoriteTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(View v) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int allItemCount) {
        int checkNum = view.getLastVisiblePosition();
        if (null != fragment.bookMarks && checkNum != fragment.selectedIndex) {
            // Fires when the last visible row is exactly four before the end: with 20 bookmarks,
            // reaching position 16 raises page and loads. selectedIndex then blocks repeat loads
            // while 16 stays the last visible position.
            if ((fragment.bookMarks.size() - 4) == checkNum) {
                fragment.selectedIndex = checkNum;
                ++fragment.page;
                fragment.loadBookMarks();
            }
        }
    }
}
