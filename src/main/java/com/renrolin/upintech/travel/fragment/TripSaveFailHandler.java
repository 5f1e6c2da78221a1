/*
 * Handles message 0 from the trip-save callbacks by closing the loading dialog and showing a toast
 * saying the trip change failed and to retry.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class TripSaveFailHandler implements Handler.Callback {
    final EditPoiFragment fragment;

    TripSaveFailHandler(EditPoiFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.fragment.loadingDialog.dismiss();
                ToastUtil.show(this.fragment.context,
                        "行程修改失败,请重试");
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
