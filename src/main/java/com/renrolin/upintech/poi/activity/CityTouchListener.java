/*
 * Touch listener tied to a CityActivity that never consumes an event: onTouch always returns
 * false, so each touch passes on to the view.
 */
package com.renrolin.upintech.poi.activity;

import android.view.MotionEvent;
import android.view.View;

class CityTouchListener implements View.OnTouchListener {
    final CityActivity activity;

    CityTouchListener(CityActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
