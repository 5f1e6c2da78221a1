/*
 * Opens details for a tapped nearby POI by sending an intent with action
 * common.activity.POIDetailsActivity, with the SurroundPOIBean's id as "Id". The position indexes
 * fragment.surroundPois directly.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.poi.bean.SurroundPOIBean;

class SurroundPoiClickListener implements AdapterView.OnItemClickListener {

    final PoiFragment fragment;

    SurroundPoiClickListener(PoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setAction("common.activity.POIDetailsActivity");
        intent.putExtra("Id", ((SurroundPOIBean) fragment.surroundPois.get(position)).id);
        fragment.startActivity(intent);
    }
}
