/*
 * Receives the per-day POI data for PoiRouteFragment. The "distance" entry of a non-empty result
 * map becomes the fragment's poiDistances, and then the fragment redraws. A null or empty map, or
 * a failure, changes nothing.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.List;
import java.util.Map;

class DayPoisCallback implements DataListener {

    final PoiRouteFragment fragment;

    DayPoisCallback(PoiRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> resultMap) {
        if ((resultMap != null) && (!resultMap.isEmpty())) {
            // Map.get returns null for a missing key, so a map without "distance" leaves
            // poiDistances null when refreshUi runs.
            fragment.poiDistances = (List) resultMap.get("distance");
            fragment.refreshUi();
        }
    }

    @Override
    public void onFailure(String errMsg) {
    }
}
