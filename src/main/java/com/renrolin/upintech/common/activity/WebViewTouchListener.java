/*
 * Touch listener for WebViewActivity that never consumes events: returning false leaves every
 * touch to the view's normal handling.
 */
package com.renrolin.upintech.common.activity;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener { final WebViewActivity activity;

WebViewTouchListener(WebViewActivity activity) { this.activity = activity; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
