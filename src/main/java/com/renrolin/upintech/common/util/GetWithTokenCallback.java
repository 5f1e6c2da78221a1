/*
 * Callback for HttpUtils.getWithToken: it delivers a 2xx body as a string through onResult and
 * sends every other outcome to onRequestFailed.
 */
package com.renrolin.upintech.common.util;

import android.util.Log;

import com.renrolin.upintech.common.callback.RequestListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class GetWithTokenCallback implements Callback {
	final RequestListener listener;
	
	GetWithTokenCallback (RequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(Request request, IOException exception) {
		// Logs straight through Log, bypassing Logger.level; a GET has no body, so "null" is
		// printed for it.
		Log.i("OkHttpUtils", "onFailure: " + request.body() + ", Excption: " + exception.getMessage());
		listener.onRequestFailed(request, exception, null);
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if(response !=null && response.isSuccessful()){
			// string() reads and consumes the whole body, so it can be taken only once per
			// response.
			String content = response.body().string();
			listener.onResult(content);
		} else{
			// Non-2xx statuses give three null arguments, so the status code is not passed on.
			listener.onRequestFailed(null, null, null);
		}
	}
}
