/*
 * Turns the outcome of the home-page data load into handler messages: success sends code 0
 * carrying the data map, failure sends code 1, each delayed 20 ms so HandlerCallback processes
 * them on the handler's looper.
 */
package com.renrolin.upintech.home.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.Map;

class CacheDataCallback implements DataListener {
    private Message message;
    final HomeFragment fragment;

    CacheDataCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> dataMap) {
        message = Message.obtain();
        message.obj = dataMap;
        message.what = 0;
        fragment.handler.sendMessageDelayed(message, 20);
    }

    @Override
    public void onFailure(String errMsg) {
        message = Message.obtain();
        message.what = 1;
        fragment.handler.sendMessageDelayed(message,20);
    }
}
