/*
 * Callback for HttpUtils.get. On a 2xx response it reads the whole body into a string and hands it
 * to onResult. Transport errors and non-2xx statuses both go to onRequestFailed. When the listener
 * is null, every result is dropped.
 */
package com.renrolin.upintech.common.util;

import com.renrolin.upintech.common.callback.RequestListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class GetCallback implements Callback {
	final RequestListener listener;
	
	GetCallback (RequestListener listener) {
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
		if (response != null && response.isSuccessful()) {
			// string() consumes the body, so it is read once and the same content is reused for
			// the log and the listener.
			String content = response.body().string();
			Logger.debug("OkHttpUtils", "response body: " + content);
			if (listener != null) {
				listener.onResult(content);
			}
		} else {
			if (listener != null) {
				// Status failures pass nulls, unlike onFailure, which forwards the request and the
				// exception.
				listener.onRequestFailed(null, null, null);
			}
		}
	}
}
