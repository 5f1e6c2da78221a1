/*
 * Merges a sight search response into CitySightFragment.sights and signals CitySightHandler. A
 * success posts message 10 and a failure posts message 11, each after 20 ms.
 */
package com.renrolin.upintech.poi.fragment;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;
import java.util.Map;

class CitySightDataCallback implements DataListener {
    final CitySightFragment fragment;

    CitySightDataCallback(CitySightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> response) {
        // On page 1 the list is replaced rather than extended, which is what a pull-to-refresh
        // reset to page 1 relies on.
        if (fragment.page == 1) {
            fragment.sights.clear();
        }
        fragment.sights.addAll((List<PoiSearchResultBean>) response.get("spot"));
        // The adapter exists only after CitySightHandler has seen a non-empty list. Until then,
        // message 10 is what creates it.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.handler.sendEmptyMessageDelayed(10,20);
    }

    @Override
    public void onFailure(String exception) {
        fragment.handler.sendEmptyMessageDelayed(11, 20);
    }
}
