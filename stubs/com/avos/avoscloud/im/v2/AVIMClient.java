// Small working in-process replacement for LeanCloud IM's AVIMClient (not the real library): one
// client per id in this process; open/close only mark it online or offline. Callbacks are posted
// to the main looper, as the real client answers later, not inside the call.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.HashMap;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<>();

    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();
    private boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        synchronized (clients) {
            AVIMClient client = clients.get(clientId);
            if (client == null) {
                client = new AVIMClient(clientId);
                clients.put(clientId, client);
            }
            return client;
        }
    }

    public String getClientId() {
        return clientId;
    }

    public void open(final AVIMClientCallback callback) {
        synchronized (clients) {
            open = true;
        }
        if (callback != null) {
            post(() -> callback.done(this, null));
        }
    }

    public void close(final AVIMClientCallback callback) {
        synchronized (clients) {
            open = false;
        }
        if (callback != null) {
            post(() -> callback.done(this, null));
        }
    }

    /** This client's view of the conversation with that id (members are shared by all clients). */
    public AVIMConversation getConversation(String conversationId) {
        synchronized (clients) {
            AVIMConversation conversation = conversations.get(conversationId);
            if (conversation == null) {
                conversation = new AVIMConversation(this, conversationId);
                conversations.put(conversationId, conversation);
            }
            return conversation;
        }
    }

    boolean isOpen() {
        synchronized (clients) {
            return open;
        }
    }

    /** The client with that id if it exists and is open, else null. */
    static AVIMClient openClient(String clientId) {
        synchronized (clients) {
            AVIMClient client = clients.get(clientId);
            return client != null && client.open ? client : null;
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Forgets every client and every conversation's members (for tests that start afresh). */
    public static void reset() {
        synchronized (clients) {
            clients.clear();
        }
        synchronized (AVIMConversation.members) {
            AVIMConversation.members.clear();
        }
    }
}
