/*
 * Caches one row's looked-up views so a recycled row skips repeated findViewById calls.
 */
package com.renrolin.upintech.personal.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class FavoritePOIViewHolder {

    public ImageView thumbnail;
    public TextView cnTitle;
    public TextView enTitle;
    public TextView location;
    public ImageView actionButton;
}
