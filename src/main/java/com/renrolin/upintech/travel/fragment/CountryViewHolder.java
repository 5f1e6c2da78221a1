/*
 * Holds a country row's logo and title views, so CountryAdapter can reach them from the row's tag
 * without looking them up again.
 */
package com.renrolin.upintech.travel.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class CountryViewHolder {

	public ImageView imageView;
    public TextView titleView;
    final SelectCountryFragment fragment;
    
    CountryViewHolder(SelectCountryFragment selectcountryfragment){
    	fragment = selectcountryfragment;
    }
}
