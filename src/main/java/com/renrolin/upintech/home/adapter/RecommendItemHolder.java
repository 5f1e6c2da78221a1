/*
 * Caches one recommended-item row's image, title and subtitle views.
 */
package com.renrolin.upintech.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendItemHolder {
    public ImageView image;
    public TextView titleView;
    public TextView subtitleView;
}
