/*
 * Receives a Baidu location callback. A GPS, network or offline fix is wrapped in message 0 and
 * posted to the map screen's handler after 20 ms, then the location client is stopped so each
 * start gives one callback.
 */
package com.renrolin.upintech.travel.activity;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.renrolin.upintech.common.util.Logger;

class MapLocationListener implements BDLocationListener {

    final MapActivity activity;

    MapLocationListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // For any other location type this message is never sent, so nothing reaches the handler
        // from that callback.
        Message m = Message.obtain();
        m.what = 0;
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            Logger.debug("MapActivity", "网络定位gps定位成功成功");
            m.obj = location;
            this.activity.handler.sendMessageDelayed(m, 20);
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            Logger.debug("MapActivity", "网络定位成功");
            m.obj = location;
            this.activity.handler.sendMessageDelayed(m, 20);
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            Logger.debug("MapActivity", "离线定位成功");
            m.obj = location;
            this.activity.handler.sendMessageDelayed(m, 20);
        }
        this.activity.locationClient.stop();
    }
}
