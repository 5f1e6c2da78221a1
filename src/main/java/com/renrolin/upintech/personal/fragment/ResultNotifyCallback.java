/*
 * Tells the adapter's fragment how a request tied to one bookmark ended. It posts what 3 carrying
 * that bookmark when a result arrives, or an empty what 4 when the request fails.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.personal.bean.BookMark;
import com.squareup.okhttp.Request;

import java.io.IOException;

class ResultNotifyCallback implements RequestListener {
	final FavoriteTravelAdapter holder;
	final BookMark bookMark;

	ResultNotifyCallback(final FavoriteTravelAdapter holder, final BookMark bookMark) {
		super();
		this.holder = holder;
		this.bookMark = bookMark;
	}

	@Override
	public void onResult(final String retValue) {
		// The reply body is never inspected, so any server answer, even an error code, counts as
		// success.
		this.holder.fragment.handler.sendMessageDelayed( this.holder.fragment.handler.obtainMessage( 3, this.bookMark ), 20 );
	}

	@Override
	public void onRequestFailed(final Request request, final IOException e, final HttpResponse httpResponse) {
		this.holder.fragment.handler.sendEmptyMessageDelayed( 4, 20 );
	}

}
