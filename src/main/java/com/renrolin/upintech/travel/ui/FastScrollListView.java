/*
 * Makes the list focusable and requests focus on its first layout only, so later layouts leave
 * focus alone.
 */
package com.renrolin.upintech.travel.ui;

import android.content.Context;
import android.widget.ListView;

public class FastScrollListView extends ListView {
    private boolean layoutDone = false;

    public FastScrollListView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // layoutDone is set after the first pass, so this block runs once.
        if (!layoutDone) {
            setFocusable(true);
            requestFocus();
        }
        layoutDone = true;
    }
}
