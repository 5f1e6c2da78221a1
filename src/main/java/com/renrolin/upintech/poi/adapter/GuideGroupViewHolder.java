package com.renrolin.upintech.poi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the title and arrow image views of one CityGuideAdapter group row, along with its owning
 * adapter.
 */
class GuideGroupViewHolder {
    final CityGuideAdapter owner;
    public ImageView imageView;
    public TextView titleView;

    GuideGroupViewHolder(CityGuideAdapter owner) {
        this.owner = owner;
    }
}
