/*
 * Receives typed AVIM messages. When the client belongs to the logged-in user, each message from
 * someone else becomes an in-app MessageEvent, an optional system notification, an unread-count
 * increment in TripStatus and a NewMsgEvent. A client whose id does not match the session, or a
 * call that throws IllegalStateException, closes the client instead. After either branch, every
 * message is stored locally as an ImMessage by saveMessage. saveMessage parses the JSON inside
 * text messages and decides whether each row starts a new time group.
 */
package com.renrolin.upintech.im.handlers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.home.activity.HomeActivity_;
import com.renrolin.upintech.im.bean.ImMessage;
import com.renrolin.upintech.im.bean.MessageEvent;
import com.renrolin.upintech.im.bean.NewMsgEvent;
import com.renrolin.upintech.im.notification.NotificationHelper;
import com.renrolin.upintech.travel.bean.TripStatus;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.litepal.crud.DataSupport;

public class CustomMessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {
    private Context context;
    /**
     * These fields are scratch state, overwritten on each saveMessage call; none of them carries
     * meaning from one message to the next.
     */
    private ImMessage imMessage;
    private String text;
    private List<ImMessage> recentMessages;
    private int msgType;
    /**
     * Obtained once in the constructor and used only to cancel notification 4657 before a new one
     * is shown.
     */
    private NotificationManager notificationManager;

    public CustomMessageHandler(Context context) {
        this.context = context;
        notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onMessage(final AVIMTypedMessage message, final AVIMConversation conversation,
                          AVIMClient client) {
        try {
            // Stays empty when no one is logged in, so the check below fails for any client with a
            // non-empty id, and that client is closed.
            String cur = "";
            if (UserSession.isLoggedIn()) {
                cur = UserSession.getCurrentUser().userId;
            }
            // Only the client of the current session user processes messages. Any other client is
            // closed with close(null), which passes no completion callback.
            if (client.getClientId().equals(cur)) {
                // Messages the user sent themselves skip the events, the notification and the
                // counter, but they are still saved after the try block.
                if (!message.getFrom().equals(cur)) {
                    postMessageEvent(message, conversation);

                    //通知
                    if (NotificationHelper.isNotMuted(conversation.getConversationId())) {
                        // A notification is shown only when NotificationHelper reports that the
                        // conversation is not muted.
                        showNotification(message, conversation);
                    }
                    // The count is incremented before NewMsgEvent is posted, so subscribers
                    // reacting to that event read a count that already includes this message.
                    saveTripStatus(conversation);
                    EventBus.getDefault().post(new NewMsgEvent());
                }
            } else {
                client.close(null);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException also closes the client; the message is still saved
            // afterwards, because saving runs outside the try block.
            client.close(null);
        }

        //存储到数据库中
        saveMessage(message);
    }

    @Override
    public void onMessageReceipt(AVIMTypedMessage message, AVIMConversation conversation,
                                 AVIMClient client) {
        // Delegates to the base class; receipts are neither stored nor posted here.
        super.onMessageReceipt(message, conversation, client);
    }

    /**
     * Increments the unread count on the conversation's first TripStatus row, for example 4
     * becomes 5, and keeps its other fields. When no row exists, it creates one with count 1 and
     * the conversation id.
     */
    private void saveTripStatus(AVIMConversation conversation) {
        List<TripStatus> statuses =
                DataSupport.where("conversation_id = ?", conversation.getConversationId()).find(
                        TripStatus.class);
        TripStatus status;
        if (statuses != null && statuses.size() > 0) {
            status = statuses.get(0);
            status.setCount(status.getCount() + 1);
        } else {
            status = new TripStatus();
            status.setCount(1);
            status.setConversation_id(conversation.getConversationId());
        }
        status.save();
    }

    /**
     * Posts type 0 with the message and conversation objects themselves, so subscribers can render
     * the message without a database read.
     */
    private void postMessageEvent(AVIMTypedMessage message, AVIMConversation conversation) {
        MessageEvent event = new MessageEvent();
        event.type = 0;
        event.message = message;
        event.conversation = conversation;
        EventBus.getDefault().post(event);
    }

    /**
     * Maps a received message to a stored ImMessage. Message type -1 is cast to a text message
     * whose body is JSON, and that JSON's "type" chooses the stored kind. Message type -2 is cast
     * to an image message and stored as type 3. Any other message type, and any inner text type
     * other than 0, 1, 2, 6 and 7, stores nothing. A JSON error prints a stack trace, and no row
     * is saved.
     */
    private void saveMessage(AVIMTypedMessage message) {
        try {
            switch (message.getMessageType()) {
                case -1:
                    text = ((AVIMTextMessage) message).getText();
                    // The integer "type" inside the text body selects the case below.
                    msgType = JsonUtil.getInt(text, "type");
                    switch (msgType) {
                        //文本信息
                        case 0:
                            imMessage = new ImMessage();
                            // Inner type 0 is a plain text entry; only the JSON "text" field is
                            // copied, along with the sender, the conversation and the local
                            // receive time.
                            imMessage.setType(0);
                            imMessage.setDate(System.currentTimeMillis());
                            imMessage.setUser_id(message.getFrom());
                            imMessage.setConversation_id(message.getConversationId());
                            imMessage.setText(JsonUtil.getString(text, "text"));
                            imMessage.setUser_id(message.getFrom());
                            //是否要另起一栏
                            recentMessages = DataSupport.select("*")
                                                        .where("conversation_id = ?",
                                                                message.getConversationId())
                                                        .limit(1)
                                                        .order("date desc")
                                                        .find(ImMessage.class);
                            // A row starts a new time group when the conversation has no stored
                            // message yet, or when its newest message is more than 3 minutes
                            // (180000 ms) older than now. For example, a previous message 200000
                            // ms ago gives start true, and one 120000 ms ago gives start false.
                            if (recentMessages.size() == 0 ||
                                    System.currentTimeMillis() - recentMessages.get(0).getDate() >
                                            60000 * 3) {
                                imMessage.setStart(true);
                            } else {
                                imMessage.setStart(false);
                            }
                            // Saved only after the look-up, so the new row is never compared with
                            // itself.
                            imMessage.saveThrows();
                            break;
                        // Inner types 1, 2, 6 and 7 are built the same way: the JSON "id",
                        // "cn_title" and "img_url" go into book_id, cn_title and img_url, and the
                        // only difference is the stored type.
                        case 1:
                            imMessage = new ImMessage();
                            imMessage.setType(1);
                            imMessage.setDate(System.currentTimeMillis());
                            imMessage.setUser_id(message.getFrom());
                            imMessage.setConversation_id(message.getConversationId());
                            imMessage.setBook_id(JsonUtil.getString(text, "id"));
                            imMessage.setCn_title(JsonUtil.getString(text, "cn_title"));
                            imMessage.setImg_url(JsonUtil.getString(text, "img_url"));
                            //是否要另起一栏
                            recentMessages = DataSupport.select("*")
                                                        .where("conversation_id = ?",
                                                                message.getConversationId())
                                                        .limit(1)
                                                        .order("date desc")
                                                        .find(ImMessage.class);
                            if (recentMessages.size() == 0 ||
                                    System.currentTimeMillis() - recentMessages.get(0).getDate() >
                                            60000 * 3) {
                                imMessage.setStart(true);
                            } else {
                                imMessage.setStart(false);
                            }
                            imMessage.saveThrows();
                            break;

                        // Same fields and grouping rule as case 1, stored as type 2.
                        case 2:
                            imMessage = new ImMessage();
                            imMessage.setType(2);
                            imMessage.setDate(System.currentTimeMillis());
                            imMessage.setUser_id(message.getFrom());
                            imMessage.setConversation_id(message.getConversationId());
                            imMessage.setBook_id(JsonUtil.getString(text, "id"));
                            imMessage.setCn_title(JsonUtil.getString(text, "cn_title"));
                            imMessage.setImg_url(JsonUtil.getString(text, "img_url"));
                            //是否要另起一栏
                            recentMessages = DataSupport.select("*")
                                                        .where("conversation_id = ?",
                                                                message.getConversationId())
                                                        .limit(1)
                                                        .order("date desc")
                                                        .find(ImMessage.class);
                            if (recentMessages.size() == 0 ||
                                    System.currentTimeMillis() - recentMessages.get(0).getDate() >
                                            60000 * 3) {
                                imMessage.setStart(true);
                            } else {
                                imMessage.setStart(false);
                            }
                            imMessage.saveThrows();
                            break;
                        // Same fields and grouping rule as case 1, stored as type 6.
                        case 6:
                            imMessage = new ImMessage();
                            imMessage.setType(6);
                            imMessage.setDate(System.currentTimeMillis());
                            imMessage.setUser_id(message.getFrom());
                            imMessage.setConversation_id(message.getConversationId());
                            imMessage.setBook_id(JsonUtil.getString(text, "id"));
                            imMessage.setCn_title(JsonUtil.getString(text, "cn_title"));
                            imMessage.setImg_url(JsonUtil.getString(text, "img_url"));
                            //是否要另起一栏
                            recentMessages = DataSupport.select("*")
                                                        .where("conversation_id = ?",
                                                                message.getConversationId())
                                                        .limit(1)
                                                        .order("date desc")
                                                        .find(ImMessage.class);
                            if (recentMessages.size() == 0 ||
                                    System.currentTimeMillis() - recentMessages.get(0).getDate() >
                                            60000 * 3) {
                                imMessage.setStart(true);
                            } else {
                                imMessage.setStart(false);
                            }
                            imMessage.saveThrows();
                            break;
                        // Same fields and grouping rule as case 1, stored as type 7.
                        case 7:
                            imMessage = new ImMessage();
                            imMessage.setType(7);
                            imMessage.setDate(System.currentTimeMillis());
                            imMessage.setUser_id(message.getFrom());
                            imMessage.setConversation_id(message.getConversationId());
                            imMessage.setBook_id(JsonUtil.getString(text, "id"));
                            imMessage.setCn_title(JsonUtil.getString(text, "cn_title"));
                            imMessage.setImg_url(JsonUtil.getString(text, "img_url"));
                            //是否要另起一栏
                            recentMessages = DataSupport.select("*")
                                                        .where("conversation_id = ?",
                                                                message.getConversationId())
                                                        .limit(1)
                                                        .order("date desc")
                                                        .find(ImMessage.class);
                            if (recentMessages.size() == 0 ||
                                    System.currentTimeMillis() - recentMessages.get(0).getDate() >
                                            60000 * 3) {
                                imMessage.setStart(true);
                            } else {
                                imMessage.setStart(false);
                            }
                            imMessage.saveThrows();
                            break;
                    }
                    // Closes the text branch; an unlisted inner type reaches here without saving
                    // anything.
                    break;
                case -2:
                    //图片信息
                    String wholeUrl = ((AVIMImageMessage) message).getFileUrl();
                    // Image messages are not parsed as JSON; the file URL taken from the image
                    // message becomes img_url, and the row is stored as type 3.
                    imMessage = new ImMessage();
                    imMessage.setType(3);
                    imMessage.setDate(System.currentTimeMillis());
                    imMessage.setUser_id(message.getFrom());
                    imMessage.setConversation_id(message.getConversationId());
                    imMessage.setImg_url(wholeUrl);
                    //是否要另起一栏
                    recentMessages = DataSupport.select("*")
                                                .where("conversation_id = ?",
                                                        message.getConversationId())
                                                .limit(1)
                                                .order("date desc")
                                                .find(ImMessage.class);
                    // Same three-minute grouping rule as the text cases, compared with the newest
                    // stored row for the conversation.
                    if (recentMessages.size() == 0 ||
                            System.currentTimeMillis() - recentMessages.get(0).getDate() > 60000 * 3) {
                        imMessage.setStart(true);
                    } else {
                        imMessage.setStart(false);
                    }
                    imMessage.saveThrows();
            }
        } catch (JSONException e) {
            // A parsing error is only printed, so that message is not kept locally.
            e.printStackTrace();
        }
    }

    /**
     * Cancels notification 4657 first, then shows a fixed title and text whose tap opens
     * HomeActivity_ with the extra "from" set to "newMsg". The message and conversation arguments
     * do not change what is shown.
     */
    private void showNotification(AVIMTypedMessage message, AVIMConversation conversation) {
        notificationManager.cancel(4657);
        Intent intent = new Intent(context, HomeActivity_.class);
        intent.putExtra("from", "newMsg");
        NotificationHelper.showNotification(context, "无境消息提醒", "您所在讨论组的小伙伴给您发来新的消息了,赶紧去看看吧", null,
                intent);
    }
}
