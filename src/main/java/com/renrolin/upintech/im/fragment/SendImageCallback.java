package com.renrolin.upintech.im.fragment;

/**
 * A successful image send is only logged. No message is added to the list and nothing is saved
 * here; a failure asks the user to send again.
 */
class SendImageCallback extends com.avos.avoscloud.im.v2.callback.AVIMConversationCallback {
    final com.renrolin.upintech.im.fragment.ImFragment fragment;
    
    SendImageCallback(com.renrolin.upintech.im.fragment.ImFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public void done(com.avos.avoscloud.im.v2.AVIMException e) {
        if (e == null) {
            com.renrolin.upintech.common.util.Logger.debug("ImFragment", "发送图片成功!");
        } else {
            com.renrolin.upintech.common.util.ToastUtil.show(this.fragment.context, "发送失败，请重新发送");
        }
    }
}
