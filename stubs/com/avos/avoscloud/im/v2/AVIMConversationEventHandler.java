// Stand-in for LeanCloud IM's AVIMConversationEventHandler (not the real library): told about
// member changes made through AVIMConversation.addMembers / kickMembers / quit.
package com.avos.avoscloud.im.v2;

import java.util.List;

public abstract class AVIMConversationEventHandler {
    /** Members were removed (kicked or quit); told to the members who stay. */
    public abstract void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy);

    /** Members were added; told to the members who were already there. */
    public abstract void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy);

    /** This client was removed (kicked, or through the backend when it left). */
    public abstract void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy);

    /** This client was added by another member. */
    public abstract void onInvited(AVIMClient client, AVIMConversation conversation, String operator);
}
