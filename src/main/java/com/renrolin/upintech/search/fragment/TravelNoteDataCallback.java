/*
 * Relays travel note search outcomes: success reads the "note" list, clears the fragment's results
 * for a non-null first page, and posts the list as what 200; failure posts what 201; both reach
 * TravelNoteHandlerCallback after 20 ms.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.search.bean.NoteSearchBean;

import java.util.List;
import java.util.Map;

class TravelNoteDataCallback implements DataListener {
    final TravelNoteSearchFragment fragment;

	TravelNoteDataCallback(TravelNoteSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	private Message message;
	
	@Override
	public void onSuccess(Map<String, Object> data) {
		// Clearing before the delayed message means page-1 notes are appended to an empty list,
		// and the adapter learns of the shrink right away.
		if (fragment.page == 1 && data.get("note") != null) {
			fragment.results.clear();
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
		}
		List<NoteSearchBean> notes = (List<NoteSearchBean>) data.get("note");
		message = Message.obtain();
		message.obj = notes;
		message.what = 200;
		fragment.handler.sendMessageDelayed(message, 20);
	}

	@Override
	public void onFailure(String error) {
		message = Message.obtain();
		message.what = 201;
		fragment.handler.sendMessageDelayed(message, 20);
	}

}
