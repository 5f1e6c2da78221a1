package com.renrolin.upintech.poi.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Caches the rounded image and title views of one SurroundPoiAdapter row, along with its owning
 * adapter.
 */
public class SurroundPoiViewHolder {
	final SurroundPoiAdapter owner;
	RoundedImageView imageView;
	TextView titleView;

	public SurroundPoiViewHolder(SurroundPoiAdapter owner) {
		this.owner = owner;
	}
}
