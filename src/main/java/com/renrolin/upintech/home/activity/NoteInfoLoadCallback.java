/*
 * Turns the note detail response into a TravelNoteInfo for the note screen. The first entry of the
 * response's "notes" array is mapped and stored in activity.travelNote, and message 0 then tells
 * the handler to fill the menu and favorite state. An absent or empty array, a JSON error, or a
 * failed request posts message 1 to hide the progress indicator.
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

class NoteInfoLoadCallback implements RequestListener {
    final TravelNoteActivity activity;
    NoteInfoLoadCallback(TravelNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        try {
            JSONArray notes = JsonUtil.getJsonArray(response,
                    "notes");
            if (notes != null && notes.length() > 0) {
                // Concatenating with an empty string turns the array element into its JSON text
                // for JsonMapper.
                activity.travelNote = JsonMapper.fromJson(notes.get(0) + "",
                        TravelNoteInfo.class);
                activity.handler.sendEmptyMessage(0);
                // Returning here skips the failure message posted below.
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
