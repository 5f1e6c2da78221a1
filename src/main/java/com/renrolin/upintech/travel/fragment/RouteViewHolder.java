/*
 * Caches the from, to and date text views of a route row.
 */
package com.renrolin.upintech.travel.fragment;

import android.widget.TextView;

class RouteViewHolder {
    public TextView fromView;
    public TextView toView;
    public TextView dateView;
}
