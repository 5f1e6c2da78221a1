/*
 * Turns the message codes posted by the comment and upload callbacks into UI steps on
 * WriteCommentActivity: comment sent, comment failed, all images uploaded, and image upload error.
 */
package com.renrolin.upintech.common.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.renrolin.upintech.common.util.ToastUtil;

class CommentMessageHandler implements Handler.Callback {

    final WriteCommentActivity activity;

    CommentMessageHandler(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // 评论发表成功
                Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
                activity.progressLayout.setVisibility(View.GONE);
                // The comment event is sent before finish() closes the screen.
                activity.sendCommentEvent();
                activity.finish();
                break;
            case 200:
                // 评论发表失败
                Toast.makeText(activity, "发送失败，请重试～～", Toast.LENGTH_SHORT).show();
                activity.progressLayout.setVisibility(View.GONE);
                break;
            case 300:
                // 图片上传成功
                activity.submitComment();
                break;
            case 400:
                // 图片上传失败
                if (activity.showUploadError) {
                    ToastUtil.show(activity, "图片上传失败,请稍后重试~~");
                    activity.showUploadError = false;
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well after this callback.
        return false;
    }
}
