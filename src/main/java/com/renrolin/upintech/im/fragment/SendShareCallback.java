package com.renrolin.upintech.im.fragment;

/**
 * After a shared item is sent, records it as a message of the pending messageType with the item's
 * id, title and image.
 */
class SendShareCallback extends com.avos.avoscloud.im.v2.callback.AVIMConversationCallback {
    final com.renrolin.upintech.im.fragment.ImFragment this$0;
    
    final String val$bookId;
    
    final String val$cnTitle;
    
    final String val$imgUrl;
    
    SendShareCallback(com.renrolin.upintech.im.fragment.ImFragment fragment, String bookId, String cnTitle, String imgUrl) {
        super();
        this.this$0 = fragment;
        this.val$bookId = bookId;
        this.val$cnTitle = cnTitle;
        this.val$imgUrl = imgUrl;
    }
    
    public void done(com.avos.avoscloud.im.v2.AVIMException e) {
        if (e == null) {
            this.this$0.currentMessage = new com.renrolin.upintech.im.bean.ImMessage();
            // The type comes from the pending share, so this must run before messageType is reset
            // below.
            this.this$0.currentMessage.setType(this.this$0.messageType);
            this.this$0.currentMessage.setDate(System.currentTimeMillis());
            this.this$0.currentMessage.setConversation_id(this.this$0.conversationId);
            this.this$0.currentMessage.setUser_id(com.renrolin.upintech.common.util.UserSession.getCurrentUser().userId);
            this.this$0.currentMessage.setBook_id(this.val$bookId);
            this.this$0.currentMessage.setCn_title(this.val$cnTitle);
            this.this$0.currentMessage.setImg_url(this.val$imgUrl);
            // The divider handling is the same as for the other sent messages.
            if (this.this$0.messages.size() == 0) {
                this.this$0.addTimeDivider();
            } else if ((((com.renrolin.upintech.im.bean.ImMessage)this.this$0.messages.get(this.this$0.messages.size() - 1)).getType()) != 4) {
                this.this$0.markStartFlag(this.this$0.currentMessage, ((com.renrolin.upintech.im.bean.ImMessage)this.this$0.messages.get(this.this$0.messages.size() - 1)).getDate(), this.this$0.currentMessage.getDate());
            } else {
                this.this$0.currentMessage.setStart(false);
            }
            this.this$0.messages.add(this.this$0.currentMessage);
            this.this$0.messageAdapter.notifyDataSetChanged();
            this.this$0.messageList.setSelection(this.this$0.messages.size() - 1);
            this.this$0.currentMessage.saveThrows();
            com.renrolin.upintech.common.util.Logger.debug("ImFragment", "分享成功!");
            // Resetting to -1 clears the pending share so that a later reconnect does not send it
            // again. It is reset only on success, so a failed share stays pending.
            this.this$0.messageType = -1;
        } else {
            // The message is not added or saved here, and messageType keeps its value.
            com.renrolin.upintech.common.util.ToastUtil.show(this.this$0.context, "发送失败，请重新发送");
        }
    }
}
