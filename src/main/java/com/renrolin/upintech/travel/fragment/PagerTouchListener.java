/*
 * Forwards every touch event from the view it is set on to the fragment's pager and reports
 * whether the pager consumed it.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
    final EditPoiFragment fragment;

    PagerTouchListener(EditPoiFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //分发触屏事件
        return this.fragment.viewPager.dispatchTouchEvent(event);
    }
}
