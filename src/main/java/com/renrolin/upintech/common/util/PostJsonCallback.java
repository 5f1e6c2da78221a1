/*
 * Callback for HttpUtils.postJson. It delivers a successful body string to onResult and any
 * transport error or non-2xx status to onRequestFailed. It skips both when the listener is null.
 */
package com.renrolin.upintech.common.util;

import com.renrolin.upintech.common.callback.RequestListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class PostJsonCallback implements Callback {
	final RequestListener listener;
	
	PostJsonCallback (RequestListener listener) {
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
			// string() consumes the body, so it is captured once and then shared by the log and
			// the listener.
			String content = response.body().string();
			// Logged at info level, so this line is visible only when Logger.level is above 3.
			Logger.info("OkHttpUtils", "sendAsyncPostWithToken original data: " + content);
			if (listener != null) {
				listener.onResult(content);
			}
		} else {
			if (listener != null) {
				// Non-2xx answers reach the listener with three nulls, so the status code is lost.
				listener.onRequestFailed(null, null, null);
			}
		}
	}
}
