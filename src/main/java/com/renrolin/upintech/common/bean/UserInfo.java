package com.renrolin.upintech.common.bean;

import java.io.Serializable;

/**
 * The signed-in user as the login answers it: token is the sign-in token, data_token the token
 * of the data service that applyToken gives for it.
 */
public class UserInfo implements Serializable {
    public String userId;
    public String name;
    public String iconUrl;
    public String background;
    public String token;
    public String data_token;
    /**
     * 0 for a user of this app's own account, other values for a third-party sign-in.
     */
    public int type;

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Leaves out the tokens and URLs, so logging a UserInfo prints neither token.
        return "UserInfo{userId='" + userId + "', name='" + name + "', type=" + type + "}";
    }
}
