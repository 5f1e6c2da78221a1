package com.renrolin.upintech.poi.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.List;
import java.util.Map;

/**
 * Merges a page of notes into the fragment's list on the main thread, notifies the adapter, then
 * signals the handler.
 */
class CityNoteDataCallback implements DataListener {

    private Message message;

    final TravelNoteListInCityFragment fragment;

    CityNoteDataCallback(TravelNoteListInCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        if(fragment.page == 1){
            // On page 1 the list is cleared even if "note" turns out to be absent.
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
