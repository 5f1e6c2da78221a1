/*
 * A touch listener that never consumes an event: onTouch returns false, so the view's normal touch
 * handling still runs.
 */
package com.renrolin.upintech.travel.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchPoiTouchListener implements View.OnTouchListener
{
    final SearchPoiActivity activity;
    
    SearchPoiTouchListener(final SearchPoiActivity activity) {
        this.activity = activity;
    }
    
    public boolean onTouch(final View v, final MotionEvent event) {
        return false;
    }
}
