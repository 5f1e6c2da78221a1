// Stand-in for LeanCloud IM's AVIMTypedMessageHandler (not the real library): receives the typed
// messages that AVIMConversation.sendMessage delivers to the other open members.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> {
    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }

    public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
