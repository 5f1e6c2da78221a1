/*
 * Reports the add-comment request back to WriteCommentActivity by posting a message code to its
 * handler 20 ms later: 100 when a result arrives and 200 when the request fails.
 */
package com.renrolin.upintech.common.activity;

import com.squareup.okhttp.Request;

import java.io.IOException;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.Logger;

/**
 * 添加评论结果回调
 */
class AddCommentCallback implements RequestListener {

    final WriteCommentActivity activity;

    AddCommentCallback(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonResult) {
        Logger.info("WriteCommentActivity", "add comment:" + jsonResult);
        // Any returned body counts as success; the JSON is only logged and never checked.
        activity.handler.sendEmptyMessageDelayed(100, 20);
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse response) {
        activity.handler.sendEmptyMessageDelayed(200, 20);
    }
}
