/*
 * Forwards list data results to the list screen's handler. Success wraps the result map in message
 * 0 and failure sends message 1, both delayed 20 ms.
 */
package com.renrolin.upintech.home.activity;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.Map;

class TravelNoteListCallback
    implements DataListener {
    final TravelNoteListActivity activity;
    TravelNoteListCallback(TravelNoteListActivity activity) {
        this.activity = activity;
    }

    private Message message;

    @Override
    public void onSuccess(Map<String, Object> object) {
            // Message.obtain takes a pooled message; the map travels in obj for the handler to
            // unpack.
            message = Message.obtain();
            message.obj = object;
            message.what = 0;
            activity.handler.sendMessageDelayed(message,
                20L);
    }

    @Override
    public void onFailure(String msg) {
        message = Message.obtain();
        message.what = 1;
        activity.handler.sendMessageDelayed(message,
                20L);
    }
}
