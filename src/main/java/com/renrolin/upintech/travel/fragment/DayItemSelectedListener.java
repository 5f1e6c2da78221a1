/*
 * Reacts to a day chosen in the spinner by storing it as the current index, moving the pager to
 * that page and reloading that day's POI list.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.common.util.Logger;

class DayItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final EditPoiFragment fragment;

    DayItemSelectedListener(EditPoiFragment fragment) { this.fragment = fragment; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        Logger.debug("EditPoiFragment", "current day: " + position);
        // currentIndex is set before the pager moves, so PageChangeListener sees no change and
        // does not push the selection back to the spinner.
        this.fragment.currentIndex = position;
        this.fragment.viewPager.setCurrentItem(this.fragment.currentIndex);

        this.fragment.updatePoiAdapter(position, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
