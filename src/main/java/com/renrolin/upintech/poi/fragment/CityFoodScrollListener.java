/*
 * Loads the next page of food results as the list nears its end, and keeps the position that
 * triggered the load in lastPosition.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class CityFoodScrollListener implements PullToRefreshListivew.PullToRefreshListener {

    final CityFoodFragment fragment;

    CityFoodScrollListener(CityFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(View headerView) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = view.getLastVisiblePosition();
        // load the next page once the fifth-to-last item becomes visible
        if (fragment.results != null && fragment.lastPosition < fragment.results.size() - 5 && lastItem >= fragment.results.size() - 5) {
            fragment.lastPosition = lastItem;
            fragment.page++;
            fragment.loadResults();
        }
    }
}
