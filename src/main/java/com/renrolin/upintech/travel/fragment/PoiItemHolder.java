/*
 * Caches a POI row's delete button, title and thumbnail for rebinding recycled rows.
 */
package com.renrolin.upintech.travel.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public class PoiItemHolder {
    public TextView deleteButton;
    public TextView title;
    public ImageView thumbnail;

    public PoiItemHolder() {
    }
}
