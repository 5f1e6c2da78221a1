/*
 * Reports every touch on the view it is set on as handled, so that view's own onTouchEvent is not
 * called for it.
 */
package com.renrolin.upintech.search.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final SearchResultActivity activity;

    ConsumeTouchListener(SearchResultActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
