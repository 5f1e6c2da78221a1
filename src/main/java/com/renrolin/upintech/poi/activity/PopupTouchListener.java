/*
 * Touch interceptor for the "more" popup that consumes nothing: it returns false, so the popup
 * handles each touch as usual.
 */
package com.renrolin.upintech.poi.activity;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final POIDetailsActivity activity;

    PopupTouchListener(POIDetailsActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
