/*
 * Forwards a tap on a day view to the adapter's listener as the selected day, read from the view's
 * Integer tag.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

class TransitDayClickListener implements android.view.View.OnClickListener {
    final TripAdapter adapter;

    TransitDayClickListener(TripAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int day = (Integer) v.getTag();
        adapter.listener.onDaySelected(day);
    }
}
