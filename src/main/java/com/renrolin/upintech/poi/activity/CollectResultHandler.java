/*
 * Handler callback that reports the result of collecting a POI on the details screen. Message what
 * 1 shows a success toast. What 2 resets the collect button to collect_normal, undoing the
 * collected image set before the request, and shows a failure toast.
 */
package com.renrolin.upintech.poi.activity;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.ToastUtil;

class CollectResultHandler implements Handler.Callback{
    final POIDetailsActivity activity;

    CollectResultHandler(POIDetailsActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what)
        {
            case 1:
                ToastUtil.show(activity, "收藏成功");
                break;
            case 2:
                this.activity.collectText.setBackgroundResource(R.drawable.collect_normal);
                ToastUtil.show(this.activity, "收藏失败");
                break;
        }
        // Every message counts as handled, so any what other than 1 or 2 is silently ignored.
        return true;
    }
}
