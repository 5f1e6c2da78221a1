/*
 * Touch listener whose onTouch always returns true, so every touch event on the view it is set on
 * is consumed.
 */
package com.renrolin.upintech.search.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 过滤视图的触控处理程序，消费所有触控事件
 */
class TouchBlocker implements View.OnTouchListener {


    final SearchFilter filter;

    TouchBlocker(SearchFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
