/*
 * Turns message codes sent to AddPoi2TripFragment's handler into UI work on that handler's thread.
 * Code 0 refreshes the fragment's adapter, code 1 shows a toast saying the trip data could not be
 * loaded, and other codes are ignored.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class AddPoi2TripHandlerCallback implements Handler.Callback {

    final AddPoi2TripFragment fragment;

    AddPoi2TripHandlerCallback(AddPoi2TripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.refreshAdapter();
                break;
            case 1:
                ToastUtil.show(fragment.context, "获取行程数据失败");
                break;
            default:
                break;
        }
        // Returning false means the message is not marked handled, so the Handler still runs its
        // own handleMessage after this callback.
        return false;
    }
}
