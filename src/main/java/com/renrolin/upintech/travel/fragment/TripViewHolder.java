/*
 * Caches a swipeable trip row's city title, day count, two image buttons and delete view.
 */
package com.renrolin.upintech.travel.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public class TripViewHolder {

	public TextView titleView;
	public TextView daysView;
	public TextView deleteButton;
	public ImageView leftButton;
	public ImageView rightButton;
}
