/*
 * Caches the image and three text views of one detailed POI row for reuse by PoiDetailAdapter.
 */
package com.renrolin.upintech.search.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class PoiDetailViewHolder {
	public RoundedImageView image;
	public TextView nameText;
	public TextView enText;
	public TextView locationText;
	final PoiDetailAdapter owner;
	
	PoiDetailViewHolder(PoiDetailAdapter adapter) {
		owner = adapter;
	}
}
