/*
 * Hands the country detail response to CountryPoiFragment's handler. A success sends what 0
 * carrying the response map, and a failure sends what 1. Both are sent after 20 ms.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.Map;

class CountryPoiDataCallback implements DataListener {
    /**
     * Holds the most recently sent message. A new Message is obtained for each callback.
     */
    private Message message;
    final CountryPoiFragment fragment;

    CountryPoiDataCallback(CountryPoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> response) {
        message = Message.obtain();
        message.obj = response;
        message.what=0;
        fragment.handler.sendMessageDelayed(message, 20);
    }

    @Override
    public void onFailure(String exception) {
        message = Message.obtain();
        message.what=1;
        fragment.handler.sendMessageDelayed(message, 20);
    }
}
