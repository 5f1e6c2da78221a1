/*
 * Handles day selection on the map screen. A negative or unchanged position recenters the map on
 * the current day's first point, and any other position switches the shown day. The point card is
 * hidden in every case.
 */
package com.renrolin.upintech.travel.activity;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.PoiInfo;

class MapPoiSelectListener implements OnPositionSelectedListener{

    final MapActivity activity;

    MapPoiSelectListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(View view, int pos) {
        Logger.debug("MapActivity", "pos: " + pos);
        // Example: with dayIndex 2, pos 2 or -1 only recenters, while pos 3 makes day 3 current.
        if (pos < 0 || pos == this.activity.dayIndex) {
            /*
             * pos小于0或者选中的和开始的相等，则重置正在显示的那天
             */
            if (this.activity.tripInfo.dayintrips != null && this.activity.tripInfo.dayintrips.size() > 0) {
                // Nothing moves when the trip has no days or the current day has no points.
                DayInTrip trip = this.activity.tripInfo.dayintrips.get(this.activity.dayIndex);
                if (trip.pois != null && trip.pois.size() > 0) {
                    PoiInfo p = trip.pois.get(0);
                    LatLng position = new LatLng(p.latitude, p.longitude);
                    this.activity.moveMapTo(position, -1);
                }
            }
        } else {
            // dayIndex is set before showDay, so it changes even when showDay returns false and
            // the empty-day toast appears.
            this.activity.dayIndex = pos;
            if (!this.activity.showDay(pos)) {
                ToastUtil.show(activity, "这一天没有游玩任何景点");
            }
        }
        this.activity.setPoiCardVisible(false);
    }
}
