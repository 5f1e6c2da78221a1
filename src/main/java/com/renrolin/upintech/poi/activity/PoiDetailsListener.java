/*
 * Relays the outcome of an HTTP request to the activity's collectHandler. A result is logged under
 * the tag "POIDetailsActivity" and posted as message 1. A failure is posted as message 2 and the
 * exception and response are not used. Both messages are posted after a 20 ms delay.
 */
package com.renrolin.upintech.poi.activity;

import android.util.Log;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

class PoiDetailsListener implements RequestListener {
    final POIDetailsActivity activity;

    PoiDetailsListener(POIDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("POIDetailsActivity", result);
        activity.collectHandler.sendEmptyMessageDelayed(1, 20);
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse httpResponse) {
        activity.collectHandler.sendEmptyMessageDelayed(2, 20);
    }
}
