/*
 * Passes every touch on the calendar to the activity's gesture detector and returns its result, so
 * a fling recognized by SelectDateGestureListener marks the touch as consumed.
 */
package com.renrolin.upintech.travel.activity;

import android.view.MotionEvent;
import android.view.View;

class SelectDateTouchListener implements View.OnTouchListener
{
    final SelectDateActivity activity;
    
    SelectDateTouchListener(final SelectDateActivity activity) {
        this.activity = activity;
    }
    
    public boolean onTouch(final View v, final MotionEvent event) {
        return this.activity.gestureDetector.onTouchEvent(event);
    }
}
