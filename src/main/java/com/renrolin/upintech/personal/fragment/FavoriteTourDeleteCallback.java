package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Turns the delete request outcome into handler message 3 on success or 4 on failure.
 */
class FavoriteTourDeleteCallback implements RequestListener {

    final FavoriteTourAdapter adapter;

    FavoriteTourDeleteCallback(FavoriteTourAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(String result) {
        // Any result counts as success; the response body is not inspected.
        adapter.fragment.handler.sendEmptyMessageDelayed(3, 20);
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse response) {
        adapter.fragment.handler.sendEmptyMessageDelayed(4, 20);
    }
}
