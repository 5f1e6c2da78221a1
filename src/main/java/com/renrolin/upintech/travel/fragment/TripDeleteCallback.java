/*
 * Finishes a trip deletion request. On success the trip is removed from the fragment's in-memory
 * list, the list is saved through TripStore, and message 3 goes to the fragment's handler; a
 * failed request sends message 4 instead.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.travel.data.TripStore;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONException;

class TripDeleteCallback implements RequestListener {
    final DeleteConfirmListener wrapper;

    TripDeleteCallback(DeleteConfirmListener wrapper) { this.wrapper = wrapper; }

    @Override
    public void onResult(String response) {
        this.wrapper.listener.adapter.fragment.trips.remove(this.wrapper.listener.trip);
        try {
            TripStore.saveTrips(this.wrapper.listener.adapter.context, this.wrapper.listener.adapter.fragment.trips, true);
        } catch (JSONException e1) {
            // A JSONException from saving is only printed; the trip stays removed from the list
            // and message 3 is still sent.
            e1.printStackTrace();
        }
        this.wrapper.listener.adapter.fragment.handler.sendEmptyMessageAtTime(3, 20);
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse response) {
        this.wrapper.listener.adapter.fragment.handler.sendEmptyMessageAtTime(4, 20);
    }
}
