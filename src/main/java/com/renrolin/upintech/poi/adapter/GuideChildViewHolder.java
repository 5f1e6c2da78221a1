package com.renrolin.upintech.poi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the title, subtitle and image views of one CityGuideAdapter child row, along with the
 * adapter that created it.
 */
class GuideChildViewHolder {
    final CityGuideAdapter owner;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;

    GuideChildViewHolder(CityGuideAdapter owner) {
        this.owner = owner;
    }
}
