package com.renrolin.upintech.travel.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for a bottom-strip city item. It is kept as the row view's tag.
 */
class CityViewHolder {

	public TextView titleView;
	public ImageView imageView;
	final SelectCountryFragment fragment;

	CityViewHolder(SelectCountryFragment selectcountryfragment) {
		fragment = selectcountryfragment;
	}
}
