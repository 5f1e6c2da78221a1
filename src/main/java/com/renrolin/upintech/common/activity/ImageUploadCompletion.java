/*
 * Handles the end of each Qiniu image upload. On success it builds the image URL from the
 * activity's upload origin and the returned name. Once the collected URLs match the selected image
 * count, it posts code 300 to submit the comment. A failed upload posts code 200 instead.
 */
package com.renrolin.upintech.common.activity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

import com.renrolin.upintech.common.util.Logger;

/**
 * 七牛图片上传完成回调
 */
class ImageUploadCompletion implements UpCompletionHandler {

    final WriteCommentActivity activity;

    ImageUploadCompletion(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo respInfo, JSONObject response) {
        Logger.info("qiniu", key + ",\r\n " + respInfo + ",\r\n " + response);
        if (respInfo.isOK()) {
            String filename = null;
            try {
                filename = response.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.imageUrls.add(activity.uploadOrigin + filename);
            Logger.info("WriteCommentActivity", "url :" + activity.uploadOrigin + filename);
            // For example, with three selected images only the third successful completion makes
            // both sizes 3 and fires code 300.
            if (activity.imageUrls.size() == activity.selectedImages.size()) {
                activity.handler.sendEmptyMessageDelayed(300, 20);
            }
        } else {
            // Code 200 shows the send-failed toast and hides the progress layout.
            activity.handler.sendEmptyMessageDelayed(200, 20);
        }
    }
}
