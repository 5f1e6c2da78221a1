/*
 * Opens the detail screen for a tapped sight by sending an intent with action
 * "common.activity.POIDetailsActivity" and the sight's id as the "Id" extra.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CitySightItemClickListener implements AdapterView.OnItemClickListener {
    final CitySightFragment fragment;

    CitySightItemClickListener(CitySightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent poi = new Intent();
        poi.setAction("common.activity.POIDetailsActivity");
        // position indexes sights directly, which holds because CitySightHandler builds the grid
        // adapter over that same list.
        poi.putExtra("Id", fragment.sights.get(position).id);
        fragment.startActivity(poi);
    }
}
