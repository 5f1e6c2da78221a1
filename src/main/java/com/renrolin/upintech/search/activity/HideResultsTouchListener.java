/*
 * Any touch on its view, whatever the action, makes the activity's filter panel INVISIBLE and is
 * consumed, so the panel closes on the first down event.
 */
package com.renrolin.upintech.search.activity;

import android.view.MotionEvent;
import android.view.View;

class HideResultsTouchListener implements View.OnTouchListener {
    final SearchResultActivity activity;

    HideResultsTouchListener(SearchResultActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.filterPanel.setVisibility(View.INVISIBLE);
        return true;
    }
}
