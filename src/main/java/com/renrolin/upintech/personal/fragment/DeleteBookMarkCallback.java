/*
 * Hands the result of one delete request back to the favourite-food fragment through its handler,
 * so the list change happens on the handler's thread and not inside the network callback.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.personal.bean.BookMark;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Relays the delete outcome to the fragment handler: 3 with the deleted bookmark on success, 4 on
 * failure, each after 20 ms.
 */
class DeleteBookMarkCallback implements RequestListener {
    final FavoriteFoodAdapter foodAdapter;
    /**
     * Captured when the request is made, so a later shift of positions in the adapter's list
     * cannot change which bookmark the reply refers to.
     */
    final BookMark bookMark;

    DeleteBookMarkCallback(FavoriteFoodAdapter adapter, BookMark bookMark) {
        foodAdapter = adapter;
        this.bookMark = bookMark;
    }

    @Override
    public void onResult(String result) {
        foodAdapter.fragment.handler.sendMessageDelayed(foodAdapter.fragment.handler.obtainMessage(3, bookMark), 20);
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse result) {
        foodAdapter.fragment.handler.sendEmptyMessageDelayed(4, 20);
    }
}
