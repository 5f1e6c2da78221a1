/*
 * Touch listener for the note screen that never consumes events: returning false lets the view
 * handle every touch as usual.
 */
package com.renrolin.upintech.home.activity;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final TravelNoteActivity activity;
    NoOpTouchListener(TravelNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
