/*
 * Caches the caption, picture and avatar views of a left-side image row, stored as its tag.
 */
package com.renrolin.upintech.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReceivedImageHolder {
    public TextView text;
    public ImageView image;
    public ImageView avatar;
    final ImMessageAdapter adapter;

    ReceivedImageHolder(ImMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
