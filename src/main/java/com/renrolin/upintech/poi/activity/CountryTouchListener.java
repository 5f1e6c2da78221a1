/*
 * Touch listener tied to a CountryActivity that never consumes an event: onTouch always returns
 * false, so each touch reaches the view.
 */
package com.renrolin.upintech.poi.activity;

import android.view.MotionEvent;
import android.view.View;

class CountryTouchListener implements View.OnTouchListener {
    final CountryActivity activity;

    CountryTouchListener(CountryActivity countryActivity) {
        this.activity=countryActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
