// Small working in-process replacement for LeanCloud IM's AVIMConversation (not the real library):
// members are held in memory per conversation id (the backend stand-in keeps a trip's conversation
// to the trip's participants); a sent message reaches the registered message handler once for every
// other member whose client is open, and member changes reach the conversation event handler of the
// open members. All results are posted to the main looper.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversation {
    /** Member ids by conversation id, shared by every client in the process. */
    static final Map<String, List<String>> members = new HashMap<>();

    private final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        synchronized (members) {
            return new ArrayList<>(memberList());
        }
    }

    /**
     * Sends from this conversation's client. Fails when the message is null, the client is not
     * open or not a member (members are added by the app's backend, see BackendStub).
     */
    public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
        AVIMClient.post(() -> {
            if (message == null || !client.isOpen()) {
                done(callback, new AVIMException(message == null ? "no message" : "client is not open"));
                return;
            }
            List<String> receivers;
            synchronized (members) {
                receivers = new ArrayList<>(memberList());
            }
            if (!receivers.contains(client.getClientId())) {
                done(callback, new AVIMException("not a member"));
                return;
            }
            long now = System.currentTimeMillis();
            message.from = client.getClientId();
            message.conversationId = conversationId;
            message.timestamp = now;
            message.receiptTimestamp = now;
            done(callback, null);
            if (!(message instanceof AVIMTypedMessage)) {
                return;
            }
            AVIMTypedMessageHandler<AVIMTypedMessage> handler = handlerFor(message);
            for (String id : receivers) {
                AVIMClient receiver = AVIMClient.openClient(id);
                if (receiver != null && !id.equals(client.getClientId()) && handler != null) {
                    handler.onMessage((AVIMTypedMessage) message, receiver.getConversation(conversationId), receiver);
                }
            }
        });
    }

    /**
     * Adds members: each new one (other than the client adding) is told onInvited, the members
     * already there onMemberJoined.
     */
    public void addMembers(final List<String> ids, final AVIMConversationCallback callback) {
        AVIMClient.post(() -> {
            List<String> before;
            List<String> added = new ArrayList<>();
            synchronized (members) {
                before = new ArrayList<>(memberList());
                for (String id : ids) {
                    if (!memberList().contains(id)) {
                        memberList().add(id);
                        added.add(id);
                    }
                }
            }
            done(callback, null);
            AVIMConversationEventHandler handler = AVIMMessageManager.getConversationEventHandler();
            if (handler == null || added.isEmpty()) {
                return;
            }
            String operator = client.getClientId();
            for (String id : added) {
                AVIMClient c = AVIMClient.openClient(id);
                if (c != null && !id.equals(operator)) {
                    handler.onInvited(c, c.getConversation(conversationId), operator);
                }
            }
            for (String id : before) {
                AVIMClient c = AVIMClient.openClient(id);
                if (c != null) {
                    handler.onMemberJoined(c, c.getConversation(conversationId), new ArrayList<>(added), operator);
                }
            }
        });
    }

    /** Removes members: each removed one is told onKicked, the members who stay onMemberLeft. */
    public void kickMembers(final List<String> ids, final AVIMConversationCallback callback) {
        removeMembers(ids, callback, true);
    }

    /** This client leaves; the members who stay are told onMemberLeft. */
    public void quit(final AVIMConversationCallback callback) {
        removeMembers(Collections.singletonList(client.getClientId()), callback, false);
    }

    private void removeMembers(final List<String> ids, final AVIMConversationCallback callback, final boolean kicked) {
        AVIMClient.post(() -> {
            List<String> removed = new ArrayList<>();
            List<String> staying;
            synchronized (members) {
                for (String id : ids) {
                    if (memberList().remove(id)) {
                        removed.add(id);
                    }
                }
                staying = new ArrayList<>(memberList());
            }
            done(callback, null);
            AVIMConversationEventHandler handler = AVIMMessageManager.getConversationEventHandler();
            if (handler == null || removed.isEmpty()) {
                return;
            }
            String operator = client.getClientId();
            if (kicked) {
                for (String id : removed) {
                    AVIMClient c = AVIMClient.openClient(id);
                    if (c != null) {
                        handler.onKicked(c, c.getConversation(conversationId), operator);
                    }
                }
            }
            for (String id : staying) {
                AVIMClient c = AVIMClient.openClient(id);
                if (c != null) {
                    handler.onMemberLeft(c, c.getConversation(conversationId), new ArrayList<>(removed), operator);
                }
            }
        });
    }

    /** The shared member list of this conversation; callers hold the members lock. */
    private List<String> memberList() {
        List<String> list = members.get(conversationId);
        if (list == null) {
            list = new ArrayList<>();
            members.put(conversationId, list);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static AVIMTypedMessageHandler<AVIMTypedMessage> handlerFor(AVIMMessage message) {
        return (AVIMTypedMessageHandler<AVIMTypedMessage>) AVIMMessageManager.handlerFor(message.getClass());
    }

    private static void done(AVIMConversationCallback callback, AVIMException e) {
        if (callback != null) {
            callback.done(e);
        }
    }
}
