/*
 * Forwards the result of one bookmark delete request to the tour fragment's handler: success posts
 * message 3 carrying the bookmark, failure posts message 4.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.personal.bean.BookMark;
import com.squareup.okhttp.Request;

import java.io.IOException;

class FavoriteTourDeleteCallback implements RequestListener {

    final FavoriteTourAdapter adapter;
    /**
     * Captured when the request is sent, so the handler removes this object even if positions
     * shift before the reply arrives.
     */
    final BookMark bookMark;

    FavoriteTourDeleteCallback(FavoriteTourAdapter adapter, BookMark bookMark) {
        this.adapter = adapter;
        this.bookMark = bookMark;
    }

    @Override
    public void onResult(String result) {
        adapter.fragment.handler.sendMessageDelayed(adapter.fragment.handler.obtainMessage(3, bookMark), 20);
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse response) {
        adapter.fragment.handler.sendEmptyMessageDelayed(4, 20);
    }
}
