/*
 * Caches the rounded image and title views of one HotCityAdapter row.
 */
package com.renrolin.upintech.poi.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class DestinationViewHolder {
	RoundedImageView imageView;
	TextView titleView;
}
