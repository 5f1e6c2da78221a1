/*
 * Handles the city-list reply for SelectCityFragment. On a result it extracts the "cities" array,
 * caches it under cacheKey, parses it into CityInfo objects and stores them on the fragment, then
 * posts message 0 so the fragment's handler redraws the grid. A failed request posts message 1.
 * Every message is sent with a 20 ms delay and is handled on the handler's thread.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.CacheUtils;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class CityListCallback implements RequestListener {

    final SelectCityFragment fragment;

    final String cacheKey;

    CityListCallback(SelectCityFragment fragment, String cacheKey) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResult(String result) {
        // A null result posts no message at all, so neither the refresh nor the failure branch
        // runs.
        if (result != null) {
            try {
                JSONArray citiesJson = JsonUtil.getJsonArray(
                        result, "cities");
                // Cache the raw city list before parsing it
                CacheUtils.saveJsonArray(fragment.context,cacheKey, citiesJson);
                List<CityInfo> cities = JsonUtil.parseList(
                        citiesJson, CityInfo.class);

                // If parsing yields null, the fragment keeps its previous city list.
                if (cities != null) {
                    fragment.cities = cities;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // After a JSON error, message 1 is queued and then the line below still queues
                // message 0, so the handler runs the failure branch first and then the refresh
                // branch with the old list.
                fragment.handler.sendEmptyMessageDelayed(1, 20);
            }
            fragment.handler.sendEmptyMessageDelayed(0, 20);
        }
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse responseCode) {
        fragment.handler.sendEmptyMessageDelayed(1, 20);
    }
}
