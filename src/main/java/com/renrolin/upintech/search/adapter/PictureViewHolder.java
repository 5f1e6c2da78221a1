/*
 * Holds the left and right rounded images of one two-image ImageGridAdapter row.
 */
package com.renrolin.upintech.search.adapter;

import com.makeramen.roundedimageview.RoundedImageView;

public class PictureViewHolder {
	public PictureViewHolder(ImageGridAdapter adapter) {
		owner = adapter;
	}
	RoundedImageView imageLeft;
	RoundedImageView imageRight;
	final ImageGridAdapter owner;
}
