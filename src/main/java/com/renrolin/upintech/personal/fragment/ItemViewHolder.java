/*
 * Holds the icon, title, subtitle and arrow views of one travel row, cached as its tag.
 */
package com.renrolin.upintech.personal.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public ImageView arrow;
}
