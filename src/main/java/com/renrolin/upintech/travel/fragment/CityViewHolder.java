package com.renrolin.upintech.travel.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one city cell's views, kept as the row view's tag: nameView and checkedIcon for a grid
 * cell (checkedIcon's tag is the cell's city index), titleView and imageView for a bottom-strip
 * city item of SelectCountryFragment.
 */
class CityViewHolder {

    public TextView nameView;

    public ImageView checkedIcon;

    public TextView titleView;
    public ImageView imageView;
    final SelectCountryFragment fragment;

    CityViewHolder() {
        fragment = null;
    }

    CityViewHolder(SelectCountryFragment selectcountryfragment) {
        fragment = selectcountryfragment;
    }
}
