/*
 * Receives the reply to the token request that CommentListAdapter sends at construction. A failed
 * request is dropped without logging. A result is logged, then its "data" field is read through
 * JsonUtil, and a JSONException from that read is only printed.
 */
package com.renrolin.upintech.common.adapter;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONException;

class UploadTokenCallback implements RequestListener {
    final CommentListAdapter adapter;

    UploadTokenCallback(CommentListAdapter commentListAdapter) {
        this.adapter = commentListAdapter;
    }

    @Override
    public void onRequestFailed(Request request, IOException exception, HttpResponse response) {
    }

    @Override
    public void onResult(String result) {
        Logger.info("AllCommentAdapter", "qiniu token received");
        try {
            // Reads the "data" field from the JSON result text.
            JsonUtil.getString(result, "data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
