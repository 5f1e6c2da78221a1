/*
 * Takes a loaded page of food results, merges it into the fragment's shared results list and posts
 * a status to the fragment's handler 20 ms later: 10 after success, 11 after failure.
 */
package com.renrolin.upintech.poi.fragment;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.List;
import java.util.Map;

class CityFoodDataCallback implements DataListener {

    final CityFoodFragment fragment;

    CityFoodDataCallback(CityFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        // Page 1 replaces the list, and later pages append to it.
        if (fragment.page == 1) {
            fragment.results.clear();
        }

        fragment.results.addAll((List) map.get("food"));
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.handler.sendEmptyMessageDelayed(10, 20);
    }

    @Override
    public void onFailure(String error) {
        fragment.handler.sendEmptyMessageDelayed(11, 20);
    }
}
