/*
 * Requests the next page of sight results as the list nears its end.
 */
package com.renrolin.upintech.search.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew.PullToRefreshListener;

class SightScrollListener implements PullToRefreshListener {
    final SightSearchFragment fragment;

    SightScrollListener(SightSearchFragment sightSearchFragment) {
        fragment = sightSearchFragment;
    }

    @Override
    public void onRefresh(View view) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int visibleIndex = view.getLastVisiblePosition();
        // Triggers when the third row from the end is the last one visible. With 20 results,
        // reaching position 17 moves page from 2 to 3 and loads it. The stored position stops
        // repeated onScroll calls at that spot from loading twice.
        if (fragment.results != null && visibleIndex != fragment.lastVisibleIndex && fragment.results.size() - 3 == visibleIndex) {
            fragment.lastVisibleIndex = visibleIndex;
            SightSearchFragment sightSearchFragment = fragment;
            sightSearchFragment.page = sightSearchFragment.page + 1;
            fragment.loadPage();
        }
    }
}
