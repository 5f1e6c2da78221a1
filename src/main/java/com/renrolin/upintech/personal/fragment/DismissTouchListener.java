/*
 * Closes the setting fragment's share popup on any touch and returns true, so the event is
 * consumed and goes no further.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
    final SettingFragment settingFragment;

    DismissTouchListener(SettingFragment settingfragment) {
        settingFragment = settingfragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        settingFragment.sharePopup.dismiss();
        return true;
    }
}
