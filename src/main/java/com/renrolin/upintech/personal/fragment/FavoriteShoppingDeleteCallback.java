/*
 * Reports the outcome of one bookmark delete request to the shopping fragment's handler. On
 * success it sends message 3 carrying the deleted bookmark, which FavoriteShoppingHandlerCallback
 * removes from the list before showing a toast. On failure it sends message 4, which shows the
 * failure toast.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.personal.bean.BookMark;
import com.squareup.okhttp.Request;

import java.io.IOException;

class FavoriteShoppingDeleteCallback implements RequestListener {

    final FavoriteShoppingAdapter adapter;
    final BookMark bookMark;

    FavoriteShoppingDeleteCallback(FavoriteShoppingAdapter adapter, BookMark bookMark) {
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

        // The failure details are dropped; only the code reaches the handler.
        adapter.fragment.handler.sendEmptyMessageDelayed(4, 20);
    }
}
