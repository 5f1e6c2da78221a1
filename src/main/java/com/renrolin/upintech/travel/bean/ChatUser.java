/*
 * A chat participant, identified by id, display name and icon URL. It is Serializable so that the
 * participants list of a TripInfo survives the serialization copy in TripInfo.clone.
 */
package com.renrolin.upintech.travel.bean;

import java.io.Serializable;

public class ChatUser implements Serializable {
    public String userId;
    public String name;
    public String iconUrl;

    public ChatUser(String id, String name, String iconUrl) {
        this.userId = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    @Override
    public String toString() {
        // The user id is printed under the label id.
        return "ChatUser{" +
                "id='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }
}
