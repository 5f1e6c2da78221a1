/*
 * Confirm handler for the notice that a POI is already in the trip. Without changing the trip, it
 * opens EditTripFragment through the navigator with status 3 and the fragment's current trip,
 * skipping navigation when there is no navigator.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PoiExistsConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final SelectResultFragment fragment;

    PoiExistsConfirmListener(SelectResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        if (fragment.navigator != null) {
            Bundle args = new Bundle();
            args.putInt("status", 3);
            args.putSerializable("Trip", fragment.trip);
            fragment.navigator.show(EditTripFragment.class, args, 3);
        }
        sDialog.dismissWithAnimation();
    }
}
