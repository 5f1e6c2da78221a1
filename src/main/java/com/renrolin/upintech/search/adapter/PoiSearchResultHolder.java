/*
 * Caches a POI row's image and three text views, plus the adapter that made it, so recycled rows
 * skip findViewById.
 */
package com.renrolin.upintech.search.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class PoiSearchResultHolder {

    public RoundedImageView image;
    public TextView cnTitle;
    public TextView enTitle;
    public TextView location;
    final PoiSearchResultAdapter adapter;

    PoiSearchResultHolder(PoiSearchResultAdapter adapter) {
        this.adapter = adapter;
    }

}
