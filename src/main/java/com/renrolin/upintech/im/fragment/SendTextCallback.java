package com.renrolin.upintech.im.fragment;

/**
 * After a text message is sent, adds it to the list, saves it locally and clears the input box.
 */
class SendTextCallback extends com.avos.avoscloud.im.v2.callback.AVIMConversationCallback {
    final com.renrolin.upintech.im.fragment.ImFragment this$0;
    private final String sentText;
    
    SendTextCallback(com.renrolin.upintech.im.fragment.ImFragment fragment) {
        super();
        this.this$0 = fragment;
        this.sentText = (fragment.messageInput.getText()).toString().trim();
    }
    
    public void done(com.avos.avoscloud.im.v2.AVIMException e) {
        if (e == null) {
            this.this$0.currentMessage = new com.renrolin.upintech.im.bean.ImMessage();
            this.this$0.currentMessage.setType(0);
            this.this$0.currentMessage.setDate(System.currentTimeMillis());
            this.this$0.currentMessage.setConversation_id(this.this$0.conversationId);
            // The text is the input box content captured when the send started.
            this.this$0.currentMessage.setText(this.sentText);
            this.this$0.currentMessage.setUser_id(com.renrolin.upintech.common.util.UserSession.getCurrentUser().userId);
            // An empty list starts with a time divider. Otherwise markStartFlag compares the last
            // message's time with this one. When the last item is type 4, the message is only
            // marked as not starting a new block.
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
            // The send button is enabled again on both success and failure, so a failed send can
            // be retried.
            this.this$0.sendButton.setClickable(true);
            this.this$0.messageInput.setText("");
            // The message is saved only after a confirmed send, so failed sends never reach local
            // storage.
            this.this$0.currentMessage.saveThrows();
            com.renrolin.upintech.common.util.Logger.debug("ImFragment", "发送文本成功!");
        } else {
            com.renrolin.upintech.common.util.ToastUtil.show(this.this$0.context, "发送失败，请重新发送");
            this.this$0.sendButton.setClickable(true);
        }
    }
}
