/*
 * Confirm handler for the duplicate-city prompt. It inserts the fragment's selected city as a
 * two-day stop after the trip's departure entry, and recomputes all dates before refreshing the
 * list, because the new entry has no date until calculateTripDates runs.
 */
package com.renrolin.upintech.travel.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrolin.upintech.travel.bean.TripInfo;

class CityExistsConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final SelectResultFragment fragment;
    final TripInfo trip;

    CityExistsConfirmListener(SelectResultFragment fragment, TripInfo trip) {
        this.fragment = fragment;
        this.trip = trip;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        fragment.insertDestinationDay(trip, fragment.selectedCity, true);
        fragment.calculateTripDates(trip);
        fragment.refreshAdapter();
        sDialog.dismissWithAnimation();
    }
}
