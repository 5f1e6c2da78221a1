/*
 * Handles the result of saving an edited trip. A 200 code copies POIs between the trip's days and
 * the edited day list, stores the trip through TripStore, and passes status 3 with the trip to the
 * fragment's callback when one is set. Any other code, or a failure, posts message 0 to the
 * fragment's handler after 20 ms.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Bundle;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.travel.data.TripStore;

import java.util.Map;

class EditPoiSaveCallback implements DataListener {
    final EditPoiFragment fragment;

    EditPoiSaveCallback(EditPoiFragment fragment) { this.fragment = fragment; }

    @Override
    public void onSuccess(Map<String, Object> value) {
        if (value != null && value.size() > 0) {
            // The map must carry "code" as an Integer; a missing key fails on unboxing.
            int code = (Integer) value.get("code");
            if (code == 200) {
                this.fragment.copyPoisBetweenTrips(
                        this.fragment.trip.dayintrips,
                        this.fragment.dayTrips);

                TripStore.updateTrip(this.fragment.context, this.fragment.trip, true);
                if (this.fragment.callback != null) {
                    Bundle b = new Bundle();
                    b.putInt("status", 3);
                    b.putSerializable("trip", this.fragment.trip);
                    this.fragment.callback.goBack(b);
                }
            } else {
                this.fragment.handler.sendEmptyMessageDelayed(0, 20);
            }
        }
        // The dialog is dismissed on every onSuccess call, including a null or empty map, which
        // otherwise does nothing.
        this.fragment.loadingDialog.dismiss();
    }

    /**
     * Unlike onSuccess, the dialog is not dismissed here; message 0 is the case in which
     * TripSaveFailHandler closes it.
     */
    @Override
    public void onFailure(String data) {
        // save fail
        this.fragment.handler.sendEmptyMessageDelayed(0, 20);
    }
}
