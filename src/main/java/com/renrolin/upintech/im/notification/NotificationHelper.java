/*
 * Keeps a process-wide list of muted conversation ids and posts one replaceable notification that
 * opens a given intent when tapped. mute, unmute and isNotMuted share the static list, and
 * showNotification does not check it itself.
 */
package com.renrolin.upintech.im.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.avos.avospush.notification.NotificationCompat;
import com.renrolin.upintech.R;

import java.util.LinkedList;
import java.util.List;

public class NotificationHelper {
  private static List<String> mutedConversations = new LinkedList<String>();

  public static void mute(String conversationId) {
    // Ids are added at most once, so a single remove in unmute fully unmutes a conversation.
    if (!mutedConversations.contains(conversationId)) {
      mutedConversations.add(conversationId);
    }
  }

  public static void unmute(String conversationId) {
    mutedConversations.remove(conversationId);
  }

  public static boolean isNotMuted(String conversationId) {
    return !mutedConversations.contains(conversationId);
  }

  public static void showNotification(Context ctx, String title, String content, String customSoundPackage, Intent intent) {
    // Any flags the caller set on the intent are cleared before it is wrapped.
    intent.setFlags(0);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its
    // extras with this intent's.
    PendingIntent pIntent = PendingIntent.getActivity(ctx, 0,  intent, PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder builder = 
        new NotificationCompat.Builder(ctx)
        .setSmallIcon(R.drawable.fav)
        .setContentTitle(title)
        .setAutoCancel(true)
        .setContentIntent(pIntent)
        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
        .setContentText(content);

    NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = builder.build();
    if(customSoundPackage!=null&&customSoundPackage.trim().length()>0) {
      notification.sound = Uri.parse("android.resource://" + customSoundPackage);
    }
    // Because the id is fixed, each new notification replaces the previous one instead of adding
    // another.
    int id = 4657;
    manager.notify(id, notification);
  }
}
