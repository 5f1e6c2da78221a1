/*
 * Holds the image, title, subtitle, location and delete views of one tour row, which
 * FavoriteTourAdapter caches as the row's tag.
 */
package com.renrolin.upintech.personal.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class TourItemHolder{

	public ImageView imageView;
	
	public TextView titleText;
	
	public TextView subtitleText;
	
	public TextView locationText;

    public ImageView deleteButton;
}
