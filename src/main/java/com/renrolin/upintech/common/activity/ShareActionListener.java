/*
 * Forwards ShareSDK share outcomes to WebViewActivity's handler as message codes: 0 for completed,
 * 1 for error and 2 for cancelled. Each is posted 20 ms later so that the handler's own thread
 * does the follow-up work.
 */
package com.renrolin.upintech.common.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.renrolin.upintech.common.util.Logger;

import java.util.HashMap;

/**
 * 分享 操作 监听器
 */
class ShareActionListener implements PlatformActionListener {

    final WebViewActivity activity;

    ShareActionListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        activity.handler.sendEmptyMessageDelayed(0, 20);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The error is logged only when a throwable comes with it, but code 1 is posted either
        // way.
        if (throwable!=null) {
            Logger.error("WebViewActivity", "share err: " + throwable.getMessage());
        }
        activity.handler.sendEmptyMessageDelayed(1, 20);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        activity.handler.sendEmptyMessageDelayed(2, 20);
    }
}
