/*
 * Passes the PoiInfo stored in a tapped view's tag on to the adapter's listener as the selected
 * point of interest.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import com.renrolin.upintech.travel.bean.PoiInfo;

class TransitPoiClickListener implements android.view.View.OnClickListener {
    final TripAdapter adapter;

    TransitPoiClickListener(TripAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PoiInfo poi = (PoiInfo) v.getTag();
        adapter.listener.onPoiSelected(poi);
    }
}
