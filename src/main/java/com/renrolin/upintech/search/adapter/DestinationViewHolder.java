/*
 * Holds the image and three text views of one destination row, looked up once and reused when
 * DestinationAdapter recycles the row.
 */
package com.renrolin.upintech.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DestinationViewHolder {
	public ImageView image;
	public TextView subtitleText;
	public TextView titleText;
	public TextView locationText;
	final DestinationAdapter owner;
	
	DestinationViewHolder(DestinationAdapter adapter) {
		owner = adapter;
	}
}
