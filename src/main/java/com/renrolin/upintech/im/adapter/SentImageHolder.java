/*
 * Caches the caption, picture and avatar views of the current user's right-side image rows.
 */
package com.renrolin.upintech.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SentImageHolder {
    public TextView text;
    public ImageView image;
    public ImageView avatar;
    final ImMessageAdapter adapter;

    SentImageHolder(ImMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
