/*
 * Handles a notification broadcast by checking the current session: when no user id is stored, or
 * no instant-messaging client can be obtained for that id, it opens the login screen; otherwise
 * the broadcast is ignored.
 */
package com.renrolin.upintech.im.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.activity.LoginActivity_;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The short-circuit || means the client lookup runs only when the user id is non-null, so
        // getInstance is never asked for a null id.
        if (UserSession.getCurrentUser().userId == null || AVIMClient.getInstance(UserSession.getCurrentUser().userId) == null) {
            redirectToLogin(context);
        }
    }

    private void redirectToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity_.class);
        // A receiver context is not an activity, so the activity needs its own task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
