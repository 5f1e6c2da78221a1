/*
 * Parses a note detail response into activity.travelNote from the first element of its "notes"
 * array and posts message 0 so the handler applies the POI menu and bookmark state. Any path that
 * yields no note posts message 1 instead: no array, an empty array, a JSONException, or a request
 * failure.
 */
package com.renrolin.upintech.home.activity;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.search.bean.TravelNoteInfo;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class NoteInfoReloadCallback implements RequestListener {
    final TravelNoteActivity activity;
    NoteInfoReloadCallback(TravelNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        try {
            JSONArray notes = JsonUtil.getJsonArray(response,
                    "notes");
            if (notes != null && notes.length() > 0) {
                // Appending an empty string converts the array element to JSON text, the input
                // JsonMapper maps to TravelNoteInfo.
                activity.travelNote = JsonMapper.fromJson(notes.get(0) + "",
                        TravelNoteInfo.class);
                activity.handler.sendEmptyMessage(0);
                // Leaving early keeps the trailing message 1 from following a successful message
                // 0.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1);
        }
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onRequestFailed(Request request, IOException exception,
            HttpResponse httpResponse) {
        activity.handler.sendEmptyMessage(1);
    }
}
