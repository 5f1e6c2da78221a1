/*
 * Runs on the handler's thread and consumes the codes posted by the member callback. Code 0
 * refreshes the member adapter and the invite tip, and code 1 only logs. Every message is reported
 * as handled.
 */
package com.renrolin.upintech.im.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;

class ImSettingMessageHandler implements Handler.Callback {
    final ImSettingFragment fragment;

    ImSettingMessageHandler(ImSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.memberAdapter.notifyDataSetChanged();
                fragment.updateInviteTip();
                break;

            case 1:
                Logger.info("ImSettingFragment", "获取用户信息失败");
                break;
        }
        return true;
    }
}
