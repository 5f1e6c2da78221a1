/*
 * Callback that receives the view that was clicked.
 */
package com.renrolin.upintech.travel.adapter;

import android.view.View;

public interface ViewClickListener {
    void onItemClick(View view);
}
