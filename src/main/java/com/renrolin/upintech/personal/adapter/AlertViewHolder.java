/*
 * Holds the message and time views of an alert-style notification row, so a recycled row is
 * refilled without searching its layout again.
 */
package com.renrolin.upintech.personal.adapter;

import android.widget.TextView;

class AlertViewHolder {
    final NotificationAdapter adapter;
    TextView title,time;

    AlertViewHolder(NotificationAdapter notificationAdapter) {
        adapter=notificationAdapter;
    }
}
