/*
 * Callback for HttpUtils.postForm. A 2xx answer is read fully into a string and passed to
 * onResult. Transport errors and non-2xx statuses reach onRequestFailed. A null listener makes
 * both outcomes no-ops.
 */
package com.renrolin.upintech.common.util;

import com.renrolin.upintech.common.callback.RequestListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class PostFormCallback implements Callback {
	final RequestListener listener;
	
	PostFormCallback (RequestListener listener) {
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
			// string() consumes the body, so it is read once and reused for the log and the
			// listener.
			String content = response.body().string();
			// Logged at debug level, so this line shows only when Logger.level is above 4.
			Logger.debug("OkHttpUtils", "sendAsyncPost original data: " + content);
			if (listener != null) {
				listener.onResult(content);
			}
		} else {
			if (listener != null) {
				// Status failures pass three nulls, so the listener cannot see which status was
				// returned.
				listener.onRequestFailed(null, null, null);
			}
		}
	}
}
