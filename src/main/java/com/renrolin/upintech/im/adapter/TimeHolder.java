/*
 * Caches the one text view shared by type 4 and 5 rows.
 */
package com.renrolin.upintech.im.adapter;

import android.widget.TextView;

class TimeHolder {
    public TextView time;
    final ImMessageAdapter adapter;

    TimeHolder(ImMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
