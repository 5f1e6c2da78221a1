/*
 * Drives load-more paging for the travel note list. On each scroll event it checks whether the
 * second-to-last item is in view; if so, it bumps the page counter and asks the activity to load
 * that page.
 */
package com.renrolin.upintech.home.activity;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew.PullToRefreshListener;

class LoadMoreScrollListener implements PullToRefreshListener {
    final TravelNoteListActivity activity;
    LoadMoreScrollListener(TravelNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        int lastPosition = view.getLastVisiblePosition();
        // load the next page when the second-to-last item becomes visible
        if (activity.recommendedItems != null && lastPosition !=  activity.scrollPosition
                && (activity.recommendedItems.size() - 2) == lastPosition) {
            activity.scrollPosition = lastPosition;
            activity.currentPage++;
            activity.loadData2();
        }
    }

    @Override
    public void onRefresh(View view) {
        
    }
}
