/*
 * Handles the answer to the DELETE sent by HttpUtils.deleteWithToken and reports only success or
 * failure to the listener, never the response body.
 */
package com.renrolin.upintech.common.util;

import android.util.Log;

import com.renrolin.upintech.common.callback.RequestListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class DeleteWithTokenCallback implements Callback {
	final RequestListener listener;
	
	DeleteWithTokenCallback (RequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(Request request, IOException exception) {
		// Uses Log directly, so this prints whatever Logger.level is set to; a request without a
		// body prints "null".
		Log.i("OkHttpUtils", "onFailure: " + request.body() + ", Excption: " + exception.getMessage());
		if (listener != null) {
			listener.onRequestFailed(request, exception, null);
		}
	}

	@Override
	public void onResponse(Response response) {
		if(response !=null && response.isSuccessful()){
			listener.onResult(null);
		} else{
			// A non-2xx status arrives with all three arguments null, so the listener cannot read
			// the status code.
			listener.onRequestFailed(null, null, null);
		}
	}
}
