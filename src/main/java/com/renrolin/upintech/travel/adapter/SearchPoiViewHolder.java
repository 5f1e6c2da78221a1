/*
 * Holds the four child views of one search result row, so SearchPoiAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.renrolin.upintech.travel.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class SearchPoiViewHolder
{
    public RoundedImageView image;
    public TextView enTitleView;
    public TextView cnTitleView;
    public TextView checkedView;
    final SearchPoiAdapter adapter;
    
    SearchPoiViewHolder(final SearchPoiAdapter adapter) {
        this.adapter = adapter;
    }
}
