// Stand-in for LeanCloud IM's AVIMTypedMessage (not the real library): a message with a type
// number (-1 text, -2 image, as the app reads them).
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessage extends AVIMMessage {
    private final int messageType;

    protected AVIMTypedMessage(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }
}
