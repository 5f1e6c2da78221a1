/*
 * Finishes sending a pending share into ImFragment's conversation. On success it stores a message
 * built from the captured book id, title and image, using the pending messageType. It adds, shows
 * and saves the message, then clears messageType. On failure it shows a retry toast.
 */
package com.renrolin.upintech.im.fragment;

class SendShareCallback extends com.avos.avoscloud.im.v2.callback.AVIMConversationCallback {
    final com.renrolin.upintech.im.fragment.ImFragment fragment;
    
    /**
     * The share fields are captured when the send starts and copied into the stored message.
     */
    final String bookId;
    
    final String cnTitle;
    
    final String imgUrl;
    
    SendShareCallback(com.renrolin.upintech.im.fragment.ImFragment fragment, String bookId, String cnTitle, String imgUrl) {
        super();
        this.fragment = fragment;
        this.bookId = bookId;
        this.cnTitle = cnTitle;
        this.imgUrl = imgUrl;
    }
    
    public void done(com.avos.avoscloud.im.v2.AVIMException e) {
        if (e == null) {
            this.fragment.currentMessage = new com.renrolin.upintech.im.bean.ImMessage();
            // The type comes from the pending messageType, which is not a fixed value.
            this.fragment.currentMessage.setType(this.fragment.messageType);
            this.fragment.currentMessage.setDate(System.currentTimeMillis());
            this.fragment.currentMessage.setConversation_id(this.fragment.conversationId);
            this.fragment.currentMessage.setUser_id(com.renrolin.upintech.common.util.UserSession.getCurrentUser().userId);
            this.fragment.currentMessage.setBook_id(this.bookId);
            this.fragment.currentMessage.setCn_title(this.cnTitle);
            this.fragment.currentMessage.setImg_url(this.imgUrl);
            // These divider rules match the other send callbacks: a time divider for an empty
            // list, a start flag after a normal item, and no new block after a type 4 item.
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
            this.fragment.currentMessage.saveThrows();
            com.renrolin.upintech.common.util.Logger.debug("ImFragment", "分享成功!");
            // Resetting to -1 makes a later ConnectCallback skip the share. On failure the value
            // stays, so the next successful connect sends the share again.
            this.fragment.messageType = -1;
        } else {
            com.renrolin.upintech.common.util.ToastUtil.show(this.fragment.context, "发送失败，请重新发送");
        }
    }
}
