/*
 * Holds one list row's image, title and location views with the adapter that owns them, found once
 * and reused on each bind.
 */
package com.renrolin.upintech.search.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class PoiSearchResultListHolder {

    public RoundedImageView image;
    public TextView cnTitle;
    public TextView enTitle;
    public TextView location;
    final PoiSearchResultListAdapter adapter;

    PoiSearchResultListHolder(PoiSearchResultListAdapter adapter) {
        this.adapter = adapter;
    }

}
