/*
 * Reports the outcome of a ShareSDK share with a toast on the fragment's context. Completion and
 * cancel also dismiss the share popup.
 */
package com.renrolin.upintech.im.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.renrolin.upintech.common.util.ToastUtil;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    final ImSettingFragment fragment;

    ShareActionListener(ImSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> stringObjectHashMap) {
        ToastUtil.show(fragment.context, "分享成功");
        fragment.sharePopup.dismiss();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Unlike completion and cancel, an error leaves the share popup open.
        ToastUtil.show(fragment.context, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.show(fragment.context, "分享取消");
        fragment.sharePopup.dismiss();
    }
}
