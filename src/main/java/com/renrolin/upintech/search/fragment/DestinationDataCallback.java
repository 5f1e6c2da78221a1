/*
 * Relays destination search outcomes: success reads the "destination" list, clears old rows for a
 * first page, and posts the list as what 100; failure posts what 101; both reach
 * DestinationHandlerCallback through the fragment's handler after 20 ms.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.search.bean.DestinationSearchBean;

import java.util.List;
import java.util.Map;

class DestinationDataCallback implements DataListener {
    final DestinationSearchFragment fragment;

	DestinationDataCallback(DestinationSearchFragment fragment) {
		this.fragment = fragment;
	}

	private Message message;

	@Override
	public void onSuccess(Map<String, Object> data) {
			List<DestinationSearchBean> results = (List<DestinationSearchBean>) data
					.get("destination");
			// Only a non-null page-1 result wipes the list, so a first page lacking "destination"
			// keeps the rows already shown; the adapter is notified at once because its backing
			// list just shrank.
			if (fragment.currentPage == 1 && results != null) {
				fragment.destinations.clear();
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
			message = Message.obtain();
			message.obj = results;
			message.what = 100;
			fragment.handler.sendMessageDelayed(message, 20);
		
	}

	@Override
	public void onFailure(String error) {
		message = Message.obtain();
		message.what = 101;
		fragment.handler.sendMessageDelayed(message, 20);
	}

}
