/*
 * Turns autocomplete fetch outcomes into handler messages: success posts what 0 carrying the data
 * map, failure posts an empty what 1, both delayed 20 ms so the fragment's handler applies them on
 * its own looper thread.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.Map;

class AutoCompleteDataCallback implements DataListener {
    final AutoCompleteFragment fragment;

	AutoCompleteDataCallback(AutoCompleteFragment fragment) {
		this.fragment = fragment;
	}
	
	private Message message;
	
	@Override
	public void onSuccess(Map<String, Object> data) {
		message = Message.obtain();
		message.what = 0;
		message.obj = data;
		fragment.handler.sendMessageDelayed(message, 20);
	}

	@Override
	public void onFailure(String error) {
		fragment.handler.sendEmptyMessageDelayed(1, 20);
	}

}
