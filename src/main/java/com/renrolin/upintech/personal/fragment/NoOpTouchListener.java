/*
 * Returns false for every touch, so the event stays unconsumed and the view's normal handling goes
 * on.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final SettingFragment settingFragment;

    NoOpTouchListener(SettingFragment settingfragment) {
        settingFragment = settingfragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
