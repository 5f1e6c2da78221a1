/*
 * Opens POI details for a tapped food row through an implicit intent with the
 * "common.activity.POIDetailsActivity" action, carrying that row's id as "Id" and cn_title as
 * "Title"; position indexes poiResults directly.
 */
package com.renrolin.upintech.search.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FoodItemClickListener implements AdapterView.OnItemClickListener {
    final FoodSearchFragment fragment;

	FoodItemClickListener(FoodSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setAction("common.activity.POIDetailsActivity");
		intent.putExtra("Id", fragment.poiResults.get(position).id);
		intent.putExtra("Title", fragment.poiResults.get(position).cn_title);
		fragment.startActivity(intent);
	}

}
