/*
 * Opens the details screen for a tapped play result: the position picks an entry from
 * fragment.results, and that entry's id is sent as "Id" with action
 * common.activity.POIDetailsActivity.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.search.bean.PoiSearchResultBean;

class CityPlayClickListener implements AdapterView.OnItemClickListener {

    final CityPlayFragment fragment;

    CityPlayClickListener(CityPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setAction("common.activity.POIDetailsActivity");

        // The position is used directly as an index, so the grid's order must match
        // fragment.results.
        PoiSearchResultBean poiSearchResultBeen = (PoiSearchResultBean) fragment.results.get(position);
        intent.putExtra("Id", poiSearchResultBeen.id);
        fragment.startActivity(intent);
    }
}
