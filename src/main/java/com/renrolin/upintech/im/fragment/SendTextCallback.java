package com.renrolin.upintech.im.fragment;

/**
 * After a text message is sent, adds it to the list, saves it locally and clears the input box.
 */
class SendTextCallback extends com.avos.avoscloud.im.v2.callback.AVIMConversationCallback {
    final com.renrolin.upintech.im.fragment.ImFragment fragment;
    private final String sentText;
    
    SendTextCallback(com.renrolin.upintech.im.fragment.ImFragment fragment) {
        super();
        this.fragment = fragment;
        this.sentText = (fragment.messageInput.getText()).toString().trim();
    }
    
    public void done(com.avos.avoscloud.im.v2.AVIMException e) {
        if (e == null) {
            this.fragment.currentMessage = new com.renrolin.upintech.im.bean.ImMessage();
            this.fragment.currentMessage.setType(0);
            this.fragment.currentMessage.setDate(System.currentTimeMillis());
            this.fragment.currentMessage.setConversation_id(this.fragment.conversationId);
            // The text is the input box content captured when the send started.
            this.fragment.currentMessage.setText(this.sentText);
            this.fragment.currentMessage.setUser_id(com.renrolin.upintech.common.util.UserSession.getCurrentUser().userId);
            // An empty list starts with a time divider. Otherwise markStartFlag compares the last
            // message's time with this one. When the last item is type 4, the message is only
            // marked as not starting a new block.
            if (this.fragment.messages.size() == 0) {
                this.fragment.addTimeDivider();
            } else if ((this.fragment.messages.get(this.fragment.messages.size() - 1).getType()) != 4) {
                this.fragment.markStartFlag(this.fragment.currentMessage, this.fragment.messages.get(this.fragment.messages.size() - 1).getDate(), this.fragment.currentMessage.getDate());
            } else {
                this.fragment.currentMessage.setStart(false);
            }
            this.fragment.messages.add(this.fragment.currentMessage);
            this.fragment.messageAdapter.notifyDataSetChanged();
            this.fragment.messageList.setSelection(this.fragment.messages.size() - 1);
            // The send button is enabled again on both success and failure, so a failed send can
            // be retried.
            this.fragment.sendButton.setClickable(true);
            this.fragment.messageInput.setText("");
            // The message is saved only after a confirmed send, so failed sends never reach local
            // storage.
            this.fragment.currentMessage.saveThrows();
            com.renrolin.upintech.common.util.Logger.debug("ImFragment", "发送文本成功!");
        } else {
            com.renrolin.upintech.common.util.ToastUtil.show(this.fragment.context, "发送失败，请重新发送");
            this.fragment.sendButton.setClickable(true);
        }
    }
}
