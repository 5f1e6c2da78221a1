/*
 * Opens the POI details screen for a tapped row of the shopping search results. The row position
 * indexes the fragment's results list, and that entry's id and cn_title travel as the "Id" and
 * "Title" extras of an intent resolved by its action string.
 */
package com.renrolin.upintech.search.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.search.bean.PoiSearchResultBean;

class PoiItemClickListener implements AdapterView.OnItemClickListener { 

    final ShoppingSearchFragment shoppingFragment;
    
    PoiItemClickListener(ShoppingSearchFragment fragment)
    {
       shoppingFragment = fragment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//跳转到Poi详情
    	Intent intent = new Intent();
    	intent.setAction("common.activity.POIDetailsActivity");
    	PoiSearchResultBean poi = shoppingFragment.results.get(position);
    	intent.putExtra("Id", poi.id);
    	intent.putExtra("Title", shoppingFragment.results.get(position).cn_title);
    	shoppingFragment.startActivity(intent);
	}
    
}
