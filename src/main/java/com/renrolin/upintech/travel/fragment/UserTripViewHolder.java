/*
 * Holds the looked-up child views of one UserTripAdapter row, including the delete and
 * group-status controls.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

class UserTripViewHolder {
    public List<View> viewList;
    public TextView title;
    public TextView dateRange;
    public ImageView coverImage;
    public LinearLayout tagContainer;
    public TextView deleteText;

    // group
    public TextView groupText;
    public TextView countBadge;
    /**
     * Its tag carries the row position for the delete click listener attached when the row is
     * inflated.
     */
    public RelativeLayout deleteLayout;
    public RelativeLayout statusLayout;
    public ImageView statusIcon;

}
