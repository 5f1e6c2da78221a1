/*
 * Handles the result of connecting the IM client for ImFragment. On success it looks up the
 * fragment's conversation by conversationId and sends any pending share. On failure it shows a
 * toast.
 */
package com.renrolin.upintech.im.fragment;

class ConnectCallback extends com.avos.avoscloud.im.v2.callback.AVIMClientCallback {
    final com.renrolin.upintech.im.fragment.ImFragment fragment;
    
    ConnectCallback(com.renrolin.upintech.im.fragment.ImFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public void done(com.avos.avoscloud.im.v2.AVIMClient client, com.avos.avoscloud.im.v2.AVIMException e) {
        if (e == null) {
            this.fragment.conversation = client.getConversation(this.fragment.conversationId);
            // A messageType above -1 marks a pending share. Its id, title and image come from the
            // fragment arguments, so sendItem runs only after conversation has been set on the
            // line above.
            if (this.fragment.messageType > -1) {
                android.os.Bundle arguments = this.fragment.getArguments();
                this.fragment.sendItem(arguments.getString("id"), arguments.getString("cn_title"), arguments.getString("img_url"));
            }
        } else {
            com.renrolin.upintech.common.util.ToastUtil.show(this.fragment.context, "服务器连接失败");
        }
    }
}
