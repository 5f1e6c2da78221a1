/*
 * Deletes one POI from the day shown in the list when a row's delete button is clicked.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.DayInTrip;

class PoiDeleteListener implements View.OnClickListener {
    final PoiAdapter adapter;

    PoiDeleteListener(PoiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        DayInTrip day = adapter.fragment.dayTrips.get(adapter.fragment.currentIndex);
        // The view's tag is the row position; out-of-range positions are ignored, otherwise the
        // list is refreshed and submit enabled.
        if (pos < day.pois.size()) {
            Logger.debug("EditPoiFragment", "delete: Page: " + adapter.fragment.currentIndex + ",Pos: " + pos);
            day.pois.remove(pos);

            adapter.fragment.updatePoiAdapter(adapter.fragment.currentIndex, true);
            adapter.fragment.setSubmitEnabled(true);
        }
    }
}
