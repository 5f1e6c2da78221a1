/*
 * Merges a page of notes into the country fragment's notes list and notifies any existing adapter.
 * It then posts 800 on success or 801 on failure to the fragment's handler, 20 ms later.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.List;
import java.util.Map;

class CountryNoteDataCallback implements DataListener {

    /**
     * Reused for each post, and every call obtains a new Message before sending.
     */
    private Message message;

    final TravelNoteListInCountryFragment fragment;

    CountryNoteDataCallback(TravelNoteListInCountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        // Page 1 starts the list over, and later pages append.
        if(fragment.page == 1){
            fragment.notes.clear();
        }

        // When "note" is missing on the first page, the cleared list is still signalled so the
        // list and the refresh indicator are updated.
        if (map.get("note") != null) {
            fragment.notes.addAll((List) map.get("note"));
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }

        // On a later page with no "note" entry, nothing is posted.
        if (map.get("note") != null || fragment.page == 1) {
            message = Message.obtain();
            message.what = 800;
            fragment.handler.sendMessageDelayed(message, 20);
        }
    }

    @Override
    public void onFailure(String error) {
        message = Message.obtain();
        message.what = 801;
        fragment.handler.sendMessageDelayed(message, 20);
    }
}
