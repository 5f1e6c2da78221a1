/*
 * Caches one trip row's title, date, cover and route container, plus the route views built for
 * that row.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class TripListViewHolder {
	public TextView title;
	public TextView date;
	public ImageView cover;
	public LinearLayout lineContainer;
	public List<View> views;
}
