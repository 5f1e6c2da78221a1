/*
 * Receives the result of the Qiniu upload token request and stores the token and upload origin on
 * WriteCommentActivity. ImageUploadCompletion later puts uploadOrigin in front of each uploaded
 * file name.
 */
package com.renrolin.upintech.common.activity;

import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONException;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;

/**
 * 七牛上传token 回调
 */
class UploadTokenCallback implements RequestListener {

    final WriteCommentActivity activity;

    UploadTokenCallback(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonResult) {
        Logger.info("WriteCommentActivity", "qiniu token : " + jsonResult);
        try {
            // The response nests both values inside a data object, and if parsing fails the token
            // is reset to null.
            String data = JsonUtil.getString(jsonResult, "data");
            activity.uploadToken = JsonUtil.getString(data, "uploadToken");
            activity.uploadOrigin = JsonUtil.getString(data, "uploadOrigin");
        } catch (JSONException e) {
            e.printStackTrace();
            activity.uploadToken = null;
        }
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse response) {
        // A failed request refetches while retryCount is at most 3, raising the count after each
        // new fetch. Starting from 0, this allows four retries.
        if (activity.retryCount <= 3) {
            activity.fetchUploadToken();
            activity.retryCount++;
        }
    }
}
