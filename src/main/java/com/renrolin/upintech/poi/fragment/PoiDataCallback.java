/*
 * Forwards a POI detail load to the fragment's handler 20 ms later: message 0 carries the whole
 * result map in obj, and message 1 signals failure with no payload.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.Map;

class PoiDataCallback implements DataListener {

    /**
     * Overwritten on each callback with a newly obtained Message.
     */
    private Message message;

    final PoiFragment fragment;

    PoiDataCallback(PoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        message = Message.obtain();
        message.obj = map;
        message.what = 0;
        fragment.handler.sendMessageDelayed(message, 20);
    }

    @Override
    public void onFailure(String error) {
        message = Message.obtain();
        message.what = 1;
        fragment.handler.sendMessageDelayed(message, 20);
    }
}
