/*
 * Finishes sending a bookmark into ImFragment's conversation. On success it builds a local
 * ImMessage for the bookmark and decides on a time divider or start flag. It then appends the
 * message, scrolls to it and saves it. On failure it shows a retry toast.
 */
package com.renrolin.upintech.im.fragment;

class SendBookMarkCallback extends com.avos.avoscloud.im.v2.callback.AVIMConversationCallback {
    final com.renrolin.upintech.im.fragment.ImFragment fragment;
    
    /**
     * Holds the bookmark whose type and object fill the stored message.
     */
    final com.renrolin.upintech.personal.bean.BookMark bookMark;
    
    SendBookMarkCallback(com.renrolin.upintech.im.fragment.ImFragment fragment, com.renrolin.upintech.personal.bean.BookMark bookMark) {
        super();
        this.fragment = fragment;
        this.bookMark = bookMark;
    }
    
    public void done(com.avos.avoscloud.im.v2.AVIMException e) {
        if (e == null) {
            // currentMessage is replaced, so the fragment's field points at the message just sent.
            this.fragment.currentMessage = new com.renrolin.upintech.im.bean.ImMessage();
            // A bookmark of type note becomes message type 2, and any other type becomes type 1.
            // type must not be null, because equals is called on it.
            if ((this.bookMark.type).equals("note")) {
                this.fragment.currentMessage.setType(2);
            } else {
                this.fragment.currentMessage.setType(1);
            }
            this.fragment.currentMessage.setDate(System.currentTimeMillis());
            this.fragment.currentMessage.setConversation_id(this.fragment.conversationId);
            this.fragment.currentMessage.setUser_id(com.renrolin.upintech.common.util.UserSession.getCurrentUser().userId);
            this.fragment.currentMessage.setBook_id((this.bookMark.object).id);
            this.fragment.currentMessage.setCn_title((this.bookMark.object).cn_title);
            // Only the first image is kept; a null or empty list leaves img_url unset.
            if ((this.bookMark.object).image_urls != null && (this.bookMark.object).image_urls.size() > 0) {
                this.fragment.currentMessage.setImg_url((this.bookMark.object).image_urls.get(0));
            }
            // The divider rules match text messages: a time divider on an empty list, markStartFlag
            // after a normal item, and no new block after a type 4 item.
            if (this.fragment.messages.size() == 0) {
                this.fragment.addTimeDivider();
            } else if ((this.fragment.messages.get(this.fragment.messages.size() - 1).getType()) != 4) {
                this.fragment.markStartFlag(this.fragment.currentMessage, this.fragment.messages.get(this.fragment.messages.size() - 1).getDate(), this.fragment.currentMessage.getDate());
            } else {
                this.fragment.currentMessage.setStart(false);
            }
            // The message is added before the adapter is notified. If the list held 5 items, it
            // now holds 6 and the selection goes to index 5, the new message.
            this.fragment.messages.add(this.fragment.currentMessage);
            this.fragment.messageAdapter.notifyDataSetChanged();
            this.fragment.messageList.setSelection(this.fragment.messages.size() - 1);
            // The message is saved after the screen update, so if saveThrows fails the message is
            // already shown when the exception leaves this callback.
            this.fragment.currentMessage.saveThrows();
            com.renrolin.upintech.common.util.Logger.debug("ImFragment", "发送收藏成功!");
        } else {
            com.renrolin.upintech.common.util.ToastUtil.show(this.fragment.context, "发送失败，请重新发送");
        }
    }
}
