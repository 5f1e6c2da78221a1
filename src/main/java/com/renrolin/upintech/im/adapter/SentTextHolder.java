/*
 * Caches the text and avatar views of the current user's right-side text rows.
 */
package com.renrolin.upintech.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SentTextHolder {
    public TextView text;
    public ImageView avatar;
    final ImMessageAdapter adapter;

    SentTextHolder(ImMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
