/*
 * Callback for HttpUtils.getWithoutHeaders that works like GetCallback. It passes a successful
 * body string to onResult and sends transport errors or non-2xx responses to onRequestFailed. It
 * does nothing when the listener is null.
 */
package com.renrolin.upintech.common.util;

import com.renrolin.upintech.common.callback.RequestListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class GetWithoutHeadersCallback implements Callback {
	final RequestListener listener;
	
	GetWithoutHeadersCallback (RequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(Request request, IOException exception) {
		if (listener != null) {
			listener.onRequestFailed(request, exception, null);
		}
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if(response != null && response.isSuccessful()){
			// string() consumes the body, so it is captured once and the same value feeds both the
			// log and the listener.
			String content = response.body().string();
			Logger.debug("OkHttpUtils", "response body: " + content);
			if (listener != null) {
				listener.onResult(content);
			}
		} else {
			if (listener != null) {
				// Status failures reach the listener with three nulls, so they cannot be told
				// apart by status code.
				listener.onRequestFailed(null, null, null);
			}
		}
	}
}
