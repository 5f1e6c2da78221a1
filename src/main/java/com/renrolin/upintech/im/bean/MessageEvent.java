/*
 * Pairs a received typed message with its conversation; ImFragment shows it only when the
 * conversation id matches its own.
 */
package com.renrolin.upintech.im.bean;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class MessageEvent {
    public int type ;
    public AVIMConversation conversation;
    public AVIMTypedMessage message;
}
