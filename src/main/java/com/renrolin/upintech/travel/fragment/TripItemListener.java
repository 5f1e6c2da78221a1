/*
 * Callback for choosing a trip day by index or choosing a POI. TripDayListener implements it.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.travel.bean.PoiInfo;

public interface TripItemListener {
    public abstract void onDaySelected(int day);

    public abstract void onPoiSelected(PoiInfo poiInfo);
}
