/*
 * Reports the outcome of one bookmark delete request to the owning fragment's handler. On success
 * it sends message 3 with the deleted bookmark as its object, and on failure message 4. Both are
 * sent 20 ms later, so they are handled on the handler's thread.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.personal.bean.BookMark;
import com.squareup.okhttp.Request;

import java.io.IOException;

class FavoritePOIDeleteCallback implements RequestListener {

    final FavoritePOIAdapter adapter;
    final BookMark bookMark;

    FavoritePOIDeleteCallback(FavoritePOIAdapter adapter, BookMark bookMark) {
        this.adapter = adapter;
        this.bookMark = bookMark;
    }

    @Override
    public void onResult(String response) {

        // The handler removes the deleted bookmark, passed as the message object.
        adapter.fragment.handler.sendMessageDelayed(adapter.fragment.handler.obtainMessage(3, bookMark), 20);
    }

    @Override
    public void onRequestFailed(Request request, IOException exception, HttpResponse response) {

        // Only the code is sent; the request, exception and response are dropped.
        adapter.fragment.handler.sendEmptyMessageDelayed(4, 20);
    }
}
