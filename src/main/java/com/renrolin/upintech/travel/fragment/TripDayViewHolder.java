/*
 * Caches a trip day row's title, action button and POI container for TripAdapter's recycled rows.
 */
package com.renrolin.upintech.travel.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TripDayViewHolder {

    public TextView title;
    public ImageView actionButton;
    public LinearLayout poiContainer;

    TripDayViewHolder() {
    }
}
