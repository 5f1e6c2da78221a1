/*
 * Holds a rounded image plus a title and subtitle text view, so NoteSearchAdapter can reuse one
 * row's views.
 */
package com.renrolin.upintech.search.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class ImageTextViewHolder {
	public RoundedImageView image;
	public TextView titleText;
	public TextView subtitleText;
	final NoteSearchAdapter owner;

	ImageTextViewHolder(NoteSearchAdapter adapter) {
		owner = adapter;
	}
}
