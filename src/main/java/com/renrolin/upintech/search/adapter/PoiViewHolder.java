/*
 * Caches the image and three text views of one POI row for reuse by PoiAdapter.
 */
package com.renrolin.upintech.search.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class PoiViewHolder {
	public RoundedImageView image;
	public TextView nameText;
	public TextView enText;
	public TextView locationText;
	final PoiAdapter owner;
	
	PoiViewHolder(PoiAdapter adapter) {
		owner = adapter;
	}
}
