/*
 * Holds the title, image and time views of a rich notification row, so a recycled row is refilled
 * without searching its layout again.
 */
package com.renrolin.upintech.personal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextViewHolder {
    final NotificationAdapter adapter;
    ImageView image;
    TextView title,time;

    TextViewHolder(NotificationAdapter notificationAdapter) {
        adapter = notificationAdapter;
    }
}
