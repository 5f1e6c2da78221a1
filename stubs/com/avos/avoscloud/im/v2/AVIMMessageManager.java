// Stand-in for LeanCloud IM's AVIMMessageManager (not the real library): holds the process-wide
// message handlers and the conversation event handler that the in-process IM delivers to.
package com.avos.avoscloud.im.v2;

import java.util.HashMap;
import java.util.Map;

public class AVIMMessageManager {
    private static final Map<Class<?>, AVIMTypedMessageHandler<?>> handlers = new HashMap<>();
    private static AVIMTypedMessageHandler<?> defaultHandler;
    private static AVIMConversationEventHandler conversationEventHandler;

    public static synchronized void registerMessageHandler(Class<? extends AVIMTypedMessage> clazz, AVIMTypedMessageHandler<?> handler) {
        handlers.put(clazz, handler);
    }

    public static synchronized void registerDefaultMessageHandler(AVIMTypedMessageHandler<?> handler) {
        defaultHandler = handler;
    }

    public static synchronized void setConversationEventHandler(AVIMConversationEventHandler handler) {
        conversationEventHandler = handler;
    }

    /** The handler registered for the message's class (or a superclass), else the default one. */
    static synchronized AVIMTypedMessageHandler<?> handlerFor(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            AVIMTypedMessageHandler<?> handler = handlers.get(c);
            if (handler != null) {
                return handler;
            }
        }
        return defaultHandler;
    }

    static synchronized AVIMConversationEventHandler getConversationEventHandler() {
        return conversationEventHandler;
    }
}
