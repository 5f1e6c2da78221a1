/*
 * Reports how a share from WebViewActivity ended. Messages 0, 1 and 2 show a toast for success,
 * failure or cancellation, then close the share popup; other codes are ignored.
 */
package com.renrolin.upintech.common.activity;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class WebViewShareHandler implements Handler.Callback { final WebViewActivity activity;

WebViewShareHandler(WebViewActivity activity) { this.activity = activity; }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastUtil.show(activity, "分享成功");
                activity.sharePopup.dismiss();
                break;
            case 1:
                ToastUtil.show(activity, "分享失败");
                activity.sharePopup.dismiss();
                break;
            case 2:
                ToastUtil.show(activity, "分享取消");
                activity.sharePopup.dismiss();
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
