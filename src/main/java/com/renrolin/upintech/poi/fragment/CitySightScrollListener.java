/*
 * Drives infinite scrolling for the sight list. Only onScroll does anything: it raises page and
 * calls loadSights when the list nears its end. The state-change and refresh callbacks are empty.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class CitySightScrollListener implements PullToRefreshListivew.PullToRefreshListener {
    final CitySightFragment fragment;

    CitySightScrollListener(CitySightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Request the next page once the fifth-last item comes into view
        int lastItem = view.getLastVisiblePosition();
        // selectedPosition records the position that already fired, so repeated onScroll calls at
        // that position send only one request. For example, 20 sights fire at position 15, and
        // once page 2 brings the total to 40 the next request fires at 35.
        if (fragment.sights != null && lastItem != fragment.selectedPosition) {
            if (fragment.sights.size() - 5 == lastItem) {
                fragment.selectedPosition = lastItem;
                fragment.page = fragment.page + 1;
                fragment.loadSights();
            }
        }
    }

    @Override
    public void onRefresh(View refreshView) {

    }
}
