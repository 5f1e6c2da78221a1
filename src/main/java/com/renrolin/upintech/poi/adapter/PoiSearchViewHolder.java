package com.renrolin.upintech.poi.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Caches the rounded image and title views of one CityPlayAdapter row, along with its creating
 * adapter.
 */
class PoiSearchViewHolder {
	final CityPlayAdapter owner;

	public RoundedImageView imageView;
	public TextView titleView;

	PoiSearchViewHolder(CityPlayAdapter owner) {
		this.owner = owner;
	}
}
