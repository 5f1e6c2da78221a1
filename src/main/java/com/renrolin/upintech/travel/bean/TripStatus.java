package com.renrolin.upintech.travel.bean;

import org.litepal.crud.DataSupport;

/**
 * The group status of a trip's chat conversation, kept in the local database: the trip status,
 * the unread message count, and whether the user was invited to it.
 */
public class TripStatus extends DataSupport {
    /**
     * LitePal names each column after its field, so renaming a field here changes the stored
     * schema.
     */
    private String conversation_id;
    private int status;
    /**
     * Starts at 0 for a new row until set.
     */
    private int count;
    /**
     * first and invated have only setters; they are written to the database but never read through
     * this class.
     */
    private boolean first;
    private boolean invated;

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setInvated(boolean invated) {
        this.invated = invated;
    }
}
