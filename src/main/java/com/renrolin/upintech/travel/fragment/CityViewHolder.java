package com.renrolin.upintech.travel.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one grid cell's views. checkedIcon's tag is the cell's city index.
 */
class CityViewHolder {

    public TextView nameView;

    public ImageView checkedIcon;
}
