/*
 * Holds the container and add icon of PoiAdapter's footer row.
 */
package com.renrolin.upintech.travel.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

class FooterHolder {

    public ImageView icon;
    public LinearLayout container;

    FooterHolder() {
    }
}
