/*
 * Opens the details screen for a tapped food result: the clicked position picks an entry from the
 * fragment's shared results list, and that entry's id goes out as the "Id" extra of an intent with
 * action common.activity.POIDetailsActivity.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.search.bean.PoiSearchResultBean;

class CityFoodClickListener implements AdapterView.OnItemClickListener {

    final CityFoodFragment fragment;

    CityFoodClickListener(CityFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setAction("common.activity.POIDetailsActivity");

        // The position is used as-is, so the adapter must show results in the same order as
        // fragment.results.
        PoiSearchResultBean poiSearchResultBeen = (PoiSearchResultBean) fragment.results.get(position);
        intent.putExtra("Id", poiSearchResultBeen.id);
        fragment.startActivity(intent);
    }
}
