/*
 * Turns AVIM conversation membership callbacks into ConvMemberEvent posts on the default EventBus
 * and keeps the local LitePal TripStatus rows in step. Join, leave and kick carry type codes 0, 1
 * and 2, together with the conversation, the acting user and, for join and leave, the member ids.
 * Being kicked first writes status 3 to the conversation's row and then posts. An invitation posts
 * nothing and only flags the row.
 */
package com.renrolin.upintech.im.handlers;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.im.bean.ConvMemberEvent;
import com.renrolin.upintech.travel.bean.TripStatus;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ConvMemberEventHandler extends AVIMConversationEventHandler {
    /**
     * Replaced by a new event on every callback, so an object already posted is never changed by
     * later callbacks.
     */
    private ConvMemberEvent memberEvent;

    @Override
    public void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members,
                             String kickedBy) {
        memberEvent = new ConvMemberEvent();
        // Code 1 marks departed members; kickedBy is stored as the controller.
        memberEvent.setMsgType(1);
        memberEvent.setControler(kickedBy);
        memberEvent.setConversation(conversation);
        memberEvent.setMembers(members);
        EventBus.getDefault().post(memberEvent);
    }

    @Override
    public void onMemberJoined(AVIMClient client, AVIMConversation conversation,
                               List<String> members, String controller) {
        memberEvent = new ConvMemberEvent();
        //0表示有新人加入，1表示有成员离开
        memberEvent.setMsgType(0);
        // The joined member ids and the controller are passed through unchanged.
        memberEvent.setControler(controller);
        memberEvent.setConversation(conversation);
        memberEvent.setMembers(members);
        EventBus.getDefault().post(memberEvent);
    }

    @Override
    public void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy) {
        memberEvent = new ConvMemberEvent();
        //2表示被踢出房间
        memberEvent.setMsgType(2);
        memberEvent.setControler(kickedBy);
        memberEvent.setConversation(conversation);
        // The row is saved before the post, so a subscriber that reads TripStatus after receiving
        // the event sees status 3.
        updateStatus(conversation, 3);
        EventBus.getDefault().post(memberEvent);
    }

    @Override
    public void onInvited(AVIMClient client, AVIMConversation conversation, String operator) {
        Logger.debug("CustomConversationHandler",
                "onInvited: " + conversation.getConversationId());
        // No event is posted for invitations; only the local row is flagged.
        saveInvitedStatus(conversation);
    }

    /**
     * Overwrites the status on the first TripStatus row stored for the conversation id and keeps
     * that row's other fields. When no row exists, it creates one holding the id and the status.
     * If several rows share the id, only the first one returned is changed.
     */
    private void updateStatus(AVIMConversation conversation, int statusCode) {
        List<TripStatus> statuses =
                DataSupport.where("conversation_id = ?", conversation.getConversationId()).find(
                        TripStatus.class);
        TripStatus status;
        // A null result and an empty result are both treated as no existing row.
        if (statuses != null && statuses.size() > 0) {
            status = statuses.get(0);
            status.setStatus(statusCode);
        } else {
            status = new TripStatus();
            status.setStatus(statusCode);
            status.setConversation_id(conversation.getConversationId());
        }
        status.save();
    }

    /**
     * Marks the existing row for the conversation as invited, inserting one only when absent, so a
     * repeated invite to the same conversation keeps a single row.
     */
    private void saveInvitedStatus(AVIMConversation conversation) {
        List<TripStatus> statuses =
                DataSupport.where("conversation_id = ?", conversation.getConversationId()).find(
                        TripStatus.class);
        TripStatus status = statuses != null && statuses.size() > 0 ? statuses.get(0)
                : new TripStatus();
        // Setting the id again leaves an existing row unchanged, and a new row needs it.
        status.setConversation_id(conversation.getConversationId());
        status.setFirst(true);
        status.setInvated(true);
        status.save();
    }

}
