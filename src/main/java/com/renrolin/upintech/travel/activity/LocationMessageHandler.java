/*
 * Turns the location result posted to the map screen's handler into action on the main thread.
 * Message 0 carries a fix and opens navigation from it to the selected point. Message 1 shows a
 * failure toast. Either case closes the locating dialog.
 */
package com.renrolin.upintech.travel.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.renrolin.upintech.common.util.ToastUtil;

class LocationMessageHandler implements Handler.Callback {

    final MapActivity activity;


    LocationMessageHandler(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                /*
                 * 定位成功
                 */
                BDLocation location = (BDLocation) message.obj;
                // The route runs from the fix to the selected point, using the city from the fix's
                // address and the second entry of the point's paths.
                activity.openNavigation(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(activity.selectedPoi.latitude, activity.selectedPoi.longitude), location.getAddress().city, activity.selectedPoi.paths[1]);
                activity.locatingDialog.dismiss();
                break;
            case 1:
                /*
                 * 定位失败
                 */
                ToastUtil.show(activity, "定位失败");
                activity.locatingDialog.dismiss();
                break;
            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
