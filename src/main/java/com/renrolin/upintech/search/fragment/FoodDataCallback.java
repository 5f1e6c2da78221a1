/*
 * Relays food POI search outcomes: success reads the "food" list, clears the fragment's poiResults
 * for a non-null first page, and posts the list as what 400; failure posts what 401; both reach
 * the fragment's handler after 20 ms.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;
import java.util.Map;

class FoodDataCallback implements DataListener {
    final FoodSearchFragment fragment;

	FoodDataCallback(FoodSearchFragment fragment) {
		this.fragment = fragment;
	}

	private Message message;
	
	@Override
	public void onSuccess(Map<String, Object> data) {
			// The clear runs before the delayed message, so page-1 rows land in an empty list and
			// the adapter is told of the shrink at once.
			if (fragment.currentPage == 1 && data.get("food") != null) {
				fragment.poiResults.clear();
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
			List<PoiSearchResultBean> notes = (List<PoiSearchResultBean>) data.get("food");
			message = Message.obtain();
			message.obj = notes;
			message.what = 400;
			fragment.handler.sendMessageDelayed(message, 20);
		
	}

	@Override
	public void onFailure(String error) {
		message = Message.obtain();
		message.what = 401;
		fragment.handler.sendMessageDelayed(message, 20);
	}

}
