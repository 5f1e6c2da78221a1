/*
 * Turns SelectCityFragment's handler messages into UI steps. Code 0 redraws the city grid and
 * closes the loading dialog, code 1 closes the dialog and shows a network-error toast, code 2
 * redraws the chosen-city list, and other codes are ignored. CityListCallback is the sender of 0
 * and 1.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class SelectCityHandlerCallback implements Handler.Callback {

    final SelectCityFragment fragment;

    SelectCityHandlerCallback(SelectCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.refreshCityAdapter();
                fragment.loadingDialog.dismiss();
                break;
            case 1:
                fragment.loadingDialog.dismiss();
                ToastUtil.show(fragment.context, "数据加载失败,请检查网络后重试");
                break;
            case 2:
                fragment.refreshSelectedAdapter();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }
}
