package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Relays the delete outcome to the fragment handler: 3 on success, 4 on failure, each after 20 ms.
 */
class DeleteBookMarkCallback implements RequestListener {
    final FavoriteFoodAdapter foodAdapter;

    DeleteBookMarkCallback(FavoriteFoodAdapter adapter) {
        foodAdapter = adapter;
    }

    @Override
    public void onResult(String result) {
        foodAdapter.fragment.handler.sendEmptyMessageDelayed(3, 20);
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse result) {
        foodAdapter.fragment.handler.sendEmptyMessageDelayed(4, 20);
    }
}
