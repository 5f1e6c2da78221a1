/*
 * Turns ShareSDK share outcomes into delayed messages on the setting fragment's handler: 0 on
 * completion, 1 on error and 2 on cancel, each after 20 ms. The reaction to each outcome then runs
 * on the handler's looper thread, not inside the platform callback.
 */
package com.renrolin.upintech.personal.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.renrolin.upintech.common.util.Logger;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener {
    final SettingFragment settingFragment;

    ShareCallback(SettingFragment settingfragment) {
        settingFragment = settingfragment;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        settingFragment.handler.sendEmptyMessageDelayed(0, 20L);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable may be null. Only its message is logged, and the error message is sent
        // either way.
        if (throwable != null) {
            Logger.error("SettingFragment", "share err: " + throwable.getMessage());
        }
        settingFragment.handler.sendEmptyMessageDelayed(1, 20L);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        settingFragment.handler.sendEmptyMessageDelayed(2, 20L);
    }


}
