/*
 * Holds the looked-up child views of one AddPoiTripAdapter row.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class PoiTripViewHolder {
    /**
     * Tag views built into tagContainer, reused while the row keeps showing the same trip.
     */
    public List<View> viewList;
    public TextView title;
    public TextView dateRange;
    public ImageView coverImage;
    public LinearLayout tagContainer;

    // group
    public TextView groupText;
    public TextView countBadge;

}
