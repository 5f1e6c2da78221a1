/*
 * Changes the calendar month on a horizontal fling longer than 120 pixels in either direction.
 */
package com.renrolin.upintech.travel.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SelectDateGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final SelectDateActivity activity;
    
    SelectDateGestureListener(final SelectDateActivity activity) {
        this.activity = activity;
    }
    
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Distance is start x minus end x, and velocity is ignored. Example: a fling from x 400 to
        // x 250 gives 150 and shows the next month, while one from 250 to 400 gives -150 and shows
        // the previous month.
        if (e1.getX() - e2.getX() > 120.0f) {
            this.activity.shiftToNextMonth(0);
            return true;
        }
        if (e1.getX() - e2.getX() < -120.0f) {
            this.activity.shiftToPreviousMonth(0);
            return true;
        }
        // Shorter flings, such as 100 pixels, return false and are not consumed.
        return false;
    }
}
