package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Maps the delete request's result to handler message 3 (success) or 4 (failure).
 */
class FavoriteShoppingDeleteCallback implements RequestListener {

    final FavoriteShoppingAdapter adapter;

    FavoriteShoppingDeleteCallback(FavoriteShoppingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(String response) {

        // The handler removes the row at the fragment's stored position.
        adapter.fragment.handler.sendEmptyMessageDelayed(3, 20);
    }

    @Override
    public void onRequestFailed(Request request, IOException exception, HttpResponse response) {

        adapter.fragment.handler.sendEmptyMessageDelayed(4, 20);
    }
}
