/*
 * Drives infinite scrolling for the hot city grid. Only onScroll acts, raising page and calling
 * loadCities near the end of the list. The state-change and refresh callbacks are empty.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class HotCityScrollListener implements PullToRefreshListivew.PullToRefreshListener {
    final HotCityFragment fragment;

    HotCityScrollListener(HotCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Request the next page once the fifth-last item comes into view
        int lastItem = view.getLastVisiblePosition();
        // Nothing happens until the first page has set cities. selectedPosition holds the position
        // that already fired, so one position sends one request. For example, 20 cities fire at
        // 15, and 40 cities fire at 35.
        if (fragment.cities != null && lastItem != fragment.selectedPosition) {
            if (fragment.cities.size() - 5 == lastItem) {
                fragment.selectedPosition = lastItem;
                fragment.page = fragment.page + 1;
                fragment.loadCities();
            }
        }
    }

    @Override
    public void onRefresh(View refreshView) {

    }
}
