/*
 * Caches the title, date and two edit views of one day row.
 */
package com.renrolin.upintech.travel.fragment;

import android.widget.TextView;

class DayViewHolder {
    public TextView editDateButton;
    public TextView editTitleButton;
    public TextView titleView;
    public TextView dateView;
}
