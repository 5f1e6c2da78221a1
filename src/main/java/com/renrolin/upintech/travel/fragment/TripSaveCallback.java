/*
 * Handles the reply to saving a new trip. The trip returned under "trips" replaces the fragment's
 * trip, gets its dates calculated and is stored through TripStore. It is then passed to
 * EditTripActivity_ with status 1. A missing trip or a failed request posts message 4, which
 * ResultHandlerCallback turns into a toast.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Intent;

import com.renrolin.upintech.travel.activity.EditTripActivity_;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;

import java.util.Map;

class TripSaveCallback implements
        com.renrolin.upintech.common.callback.DataListener {

    final SelectResultFragment fragment;

    TripSaveCallback(SelectResultFragment selectresultfragment) {
        fragment = selectresultfragment;
    }

    public void onSuccess(Map<String, Object> map) {
        TripInfo tripinfo = (TripInfo) map.get("trips");
        if (tripinfo != null) {
            fragment.trip = tripinfo;
            fragment.calculateTripDates(fragment.trip);
            TripStore.saveTrip(fragment.context, fragment.trip, true);
            Intent intent = new Intent(fragment.context, EditTripActivity_.class);
            intent.putExtra("Trip", fragment.trip);
            intent.putExtra("status", 1);
            fragment.startActivity(intent);
            // With a navigator, the hosting activity is finished and the navigator cleared after
            // the editor has started, so the back stack no longer holds this screen.
            if (fragment.navigator != null) {
                fragment.getActivity().finish();
                fragment.navigator.clear();
            }
        } else {
            fragment.handler.sendEmptyMessageDelayed(4, 20L);
        }
        // onSuccess closes the dialogs on both of its branches; onFailure leaves that to the
        // handling of message 4.
        fragment.dismissDialogs();
    }

    public void onFailure(String s) {
        fragment.handler.sendEmptyMessageDelayed(4, 20L);
    }

}
