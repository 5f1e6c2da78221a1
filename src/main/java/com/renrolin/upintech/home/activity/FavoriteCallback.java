/*
 * Reports the result of a favorite request to the note screen's handler. Success posts message 2
 * and failure posts message 3, each delayed by 20 ms, so the toast and button updates run on the
 * handler's thread.
 */
package com.renrolin.upintech.home.activity;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

class FavoriteCallback implements RequestListener {
    final TravelNoteActivity activity;
    FavoriteCallback(TravelNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        activity.handler.sendEmptyMessageDelayed(2, 20L);
    }

    @Override
    public void onRequestFailed(Request request, IOException exception, HttpResponse httpResponse) {
        activity.handler.sendEmptyMessageDelayed(3, 20L);
    }
}
