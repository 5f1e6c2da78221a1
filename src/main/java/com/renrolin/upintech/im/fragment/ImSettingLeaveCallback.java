/*
 * Handles the reply to a leave request by logging only. On success the raw response body is
 * appended to the log line, and on failure a fixed message is logged. Neither path touches the
 * held fragment.
 */
package com.renrolin.upintech.im.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;

class ImSettingLeaveCallback implements RequestListener {
    final ImSettingFragment fragment;

    ImSettingLeaveCallback(ImSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        // The result string is logged as received, without parsing.
        Logger.info("ImSettingFragment", "leave success" + result);
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse response) {
        Logger.info("ImSettingFragment", "leave failed");
    }
}
