package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Turns the delete request's result into handler message 3 (success) or 4 (failure).
 */
class FavoritePOIDeleteCallback implements RequestListener {

    final FavoritePOIAdapter adapter;

    FavoritePOIDeleteCallback(FavoritePOIAdapter adapter) {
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
