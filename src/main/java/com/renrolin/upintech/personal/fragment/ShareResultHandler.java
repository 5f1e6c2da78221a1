/*
 * Handles ShareCallback's codes on the handler's thread: 0, 1 and 2 each show a success, failure
 * or cancel toast, then dismiss the share popup. Other codes are ignored. Returning false lets the
 * Handler's own handleMessage run too.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class ShareResultHandler implements Handler.Callback {
    final SettingFragment settingFragment;

    ShareResultHandler(SettingFragment settingfragment) {
        settingFragment = settingfragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastUtil.show(settingFragment.context, "分享成功");
                settingFragment.sharePopup.dismiss();
                break;
            case 1:
                ToastUtil.show(settingFragment.context, "分享失败");
                settingFragment.sharePopup.dismiss();
                break;
            case 2:
                ToastUtil.show(settingFragment.context, "分享取消");
                settingFragment.sharePopup.dismiss();
                break;
        }
        return false;
    }
}
