package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Reports a request's outcome to the adapter's fragment: code 3 when an answer arrives, 4 on
 * failure. The body is never read.
 */
class ResultNotifyCallback implements RequestListener {
	final FavoriteTravelAdapter holder;

	ResultNotifyCallback(final FavoriteTravelAdapter holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onResult(final String retValue) {
		this.holder.fragment.handler.sendEmptyMessageDelayed( 3, 20 );
	}

	@Override
	public void onRequestFailed(final Request request, final IOException e, final HttpResponse httpResponse) {
		this.holder.fragment.handler.sendEmptyMessageDelayed( 4, 20 );
	}

}
