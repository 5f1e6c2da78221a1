/*
 * Delivers the note page request result to the note screen. Success stores the response and posts
 * message 4; failure posts message 1, which hides the progress indicator.
 */
package com.renrolin.upintech.home.activity;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

class HtmlLoadCallback implements RequestListener {
    final TravelNoteActivity activity;
    HtmlLoadCallback(TravelNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        // The body is kept as markup: message 4 renders it with loadDataWithBaseURL instead of
        // fetching it as a URL.
        activity.noteUrl = response;
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onRequestFailed(Request request, IOException exception,
            HttpResponse httpResponse) {
        activity.handler.sendEmptyMessage(1);
    }
}
