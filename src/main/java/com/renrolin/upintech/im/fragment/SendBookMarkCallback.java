package com.renrolin.upintech.im.fragment;

/**
 * After a bookmark is sent, adds a matching message card to the list and saves it locally.
 */
class SendBookMarkCallback extends com.avos.avoscloud.im.v2.callback.AVIMConversationCallback {
    final com.renrolin.upintech.im.fragment.ImFragment this$0;
    
    final com.renrolin.upintech.personal.bean.BookMark val$bookMark;
    
    SendBookMarkCallback(com.renrolin.upintech.im.fragment.ImFragment fragment, com.renrolin.upintech.personal.bean.BookMark bookMark) {
        super();
        this.this$0 = fragment;
        this.val$bookMark = bookMark;
    }
    
    public void done(com.avos.avoscloud.im.v2.AVIMException e) {
        if (e == null) {
            this.this$0.currentMessage = new com.renrolin.upintech.im.bean.ImMessage();
            // A bookmark of type "note" becomes message type 2; every other bookmark type becomes
            // type 1.
            if ((this.val$bookMark.type).equals("note")) {
                this.this$0.currentMessage.setType(2);
            } else {
                this.this$0.currentMessage.setType(1);
            }
            this.this$0.currentMessage.setDate(System.currentTimeMillis());
            this.this$0.currentMessage.setConversation_id(this.this$0.conversationId);
            this.this$0.currentMessage.setUser_id(com.renrolin.upintech.common.util.UserSession.getCurrentUser().userId);
            this.this$0.currentMessage.setBook_id((this.val$bookMark.object).id);
            this.this$0.currentMessage.setCn_title((this.val$bookMark.object).cn_title);
            // Only the first image is kept. With no images, or a null list, the message has no
            // image URL.
            if ((this.val$bookMark.object).image_urls != null && (this.val$bookMark.object).image_urls.size() > 0) {
                this.this$0.currentMessage.setImg_url((this.val$bookMark.object).image_urls.get(0));
            }
            // The divider rules match text messages: a time divider on an empty list, markStartFlag
            // after a normal item, and no new block after a type 4 item.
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
            // The local copy is written only after the server confirms the send, and after the
            // list already shows it.
            this.this$0.currentMessage.saveThrows();
            com.renrolin.upintech.common.util.Logger.debug("ImFragment", "发送收藏成功!");
        } else {
            // On failure nothing is added to the list; the user is asked to send again.
            com.renrolin.upintech.common.util.ToastUtil.show(this.this$0.context, "发送失败，请重新发送");
        }
    }
}
