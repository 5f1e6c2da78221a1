/*
 * Relays sight search outcomes: success reads the "spot" list, clears the fragment's results for a
 * non-null first page, and posts the list as what 300; failure posts what 301; both reach the
 * fragment's handler after 20 ms.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Message;

import java.util.List;
import java.util.Map;

class SightSearchDataCallback implements com.renrolin.upintech.common.callback.DataListener {
    final SightSearchFragment fragment;

	SightSearchDataCallback(SightSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	private Message message;
	
	@Override
	public void onSuccess(Map<String, Object> data) {
		// A null "spot" entry on page 1 leaves the old rows in place and posts a null list.
		if (fragment.page == 1 && data.get("spot") != null) {
			fragment.results.clear();
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
		}
		List sights = (List) data.get("spot");
		message = Message.obtain();
		message.obj = sights;
		// 300 is the success code the fragment's handler checks; the handler appends the list.
		message.what = 300;
		fragment.handler.sendMessageDelayed(message, 20);
	}

	@Override
	public void onFailure(String error) {
		message = Message.obtain();
		message.what = 301;
		fragment.handler.sendMessageDelayed(message, 20);
	}

}
