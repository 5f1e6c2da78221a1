/*
 * Caches the text and avatar views of a left-side text row, stored as its tag.
 */
package com.renrolin.upintech.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReceivedTextHolder {
    public TextView text;
    public ImageView avatar;
    final ImMessageAdapter adapter;

    ReceivedTextHolder(ImMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
