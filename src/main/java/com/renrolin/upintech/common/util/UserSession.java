/*
 * Holds the logged-in user in a static field and mirrors it to preferences as JSON under the
 * userinfo key; logout clears both. isLoggedIn requires a user with both token and data_token set.
 */
package com.renrolin.upintech.common.util;

import android.app.Activity;
import android.content.Context;

import com.renrolin.upintech.common.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSession {
    private static UserInfo currentUser;
    /**
     * Public mutable list; no method in this class reads or changes it.
     */
    public static List<Activity> activityStack = new ArrayList();

    public static boolean isLoggedIn() {
        return currentUser != null && currentUser.token != null && currentUser.data_token != null;
    }

    public static void logout(Context context) {
        PreferenceHelper.putString(context, "userinfo", "");
        currentUser = null;
    }

    public static void login(Context context, UserInfo user) {
        currentUser = user;
        PreferenceHelper.putString(context, "userinfo", JsonMapper.toJson(getCurrentUser()));
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }
}
