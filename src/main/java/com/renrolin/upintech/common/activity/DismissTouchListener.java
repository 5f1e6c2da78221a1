/*
 * Closes the share popup on any touch event, and returning true consumes the event so the touched
 * view gets nothing else.
 */
package com.renrolin.upintech.common.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {

    final WebViewActivity activity;

    DismissTouchListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.sharePopup.dismiss();
        return true;
    }
}
