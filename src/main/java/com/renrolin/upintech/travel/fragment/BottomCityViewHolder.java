/*
 * Caches one bottom city row's name text and delete icon, so a recycled row skips findViewById; it
 * also keeps the owning SelectCityFragment.
 */
package com.renrolin.upintech.travel.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class BottomCityViewHolder {

    final SelectCityFragment fragment;

    public TextView nameView;

    public ImageView checkedIcon;

    BottomCityViewHolder(SelectCityFragment fragment) {
        this.fragment = fragment;
    }
}
