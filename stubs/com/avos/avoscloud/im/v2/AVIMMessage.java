// Stand-in for LeanCloud IM's AVIMMessage (not the real library): a message with its sender,
// conversation and times, filled in when it is sent.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    String from;
    String conversationId;
    long timestamp;
    long receiptTimestamp;

    public String getFrom() {
        return from;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getReceiptTimestamp() {
        return receiptTimestamp;
    }
}
