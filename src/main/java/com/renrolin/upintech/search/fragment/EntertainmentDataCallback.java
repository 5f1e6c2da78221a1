/*
 * Relays entertainment POI search outcomes: success reads the "entertaining" list, clears the
 * fragment's poiResults for a non-null first page, and posts the list as what 600; failure posts
 * what 601; both reach the fragment's handler after 20 ms.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;
import java.util.Map;

class EntertainmentDataCallback implements DataListener {
    final EntertainmentSearchFragment fragment;

	EntertainmentDataCallback(EntertainmentSearchFragment fragment) {
		this.fragment = fragment;
	}

	private Message message;
	
	@Override
	public void onSuccess(Map<String, Object> data) {
			// The clear runs here, before the delayed message, so page-1 rows are appended to an
			// empty list and the adapter learns of the shrink right away.
			if (fragment.currentPage == 1 && data.get("entertaining") != null) {
				fragment.poiResults.clear();
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
			List<PoiSearchResultBean> notes = (List<PoiSearchResultBean>) data.get("entertaining");
			message = Message.obtain();
			message.obj = notes;
			message.what = 600;
			fragment.handler.sendMessageDelayed(message, 20);
		
	}

	@Override
	public void onFailure(String error) {
		message = Message.obtain();
		message.what = 601;
		fragment.handler.sendMessageDelayed(message, 20);
	}

}
