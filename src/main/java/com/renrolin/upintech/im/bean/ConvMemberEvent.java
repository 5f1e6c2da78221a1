package com.renrolin.upintech.im.bean;

import com.avos.avoscloud.im.v2.AVIMConversation;

import java.util.List;

/**
 * Posted on the event bus when a conversation's members change: msgType 0 members joined, 1
 * members left, 2 this user was kicked out; controler is the member who did it.
 */
public class ConvMemberEvent {
    /**
     * msgType is not checked, so values outside 0 to 2 pass through unchanged.
     */
    private int msgType;
    private String controler;
    private AVIMConversation conversation;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show up here.
     */
    private List<String> members;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getControler() {
        return controler;
    }

    public void setControler(String controler) {
        this.controler = controler;
    }

    public AVIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(AVIMConversation conversation) {
        this.conversation = conversation;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
