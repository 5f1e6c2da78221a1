/*
 * Opens the detail screen for a tapped sight result through an implicit intent, passing its id and
 * cn_title as the "Id" and "Title" extras.
 */
package com.renrolin.upintech.search.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.search.bean.PoiSearchResultBean;

class SightItemClickListener implements AdapterView.OnItemClickListener {
    final SightSearchFragment fragment;

    SightItemClickListener(SightSearchFragment sightSearchFragment) {
        fragment = sightSearchFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setAction("common.activity.POIDetailsActivity");
        // The click position is used directly as an index into results, which lines up only while
        // the list has no header rows.
        intent.putExtra("Id", ((PoiSearchResultBean) fragment.results.get(position)).id);
        intent.putExtra("Title", ((PoiSearchResultBean) fragment.results.get(position)).cn_title);
        fragment.startActivity(intent);
    }
}
