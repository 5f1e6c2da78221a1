/*
 * Turns a push broadcast into a stored record, bus events and a system notification. For the
 * expected action it parses the JSON payload and saves a Notifications record with the receipt
 * time. It then posts to the default EventBus and shows a notification whose tap target depends on
 * the payload's type. A final NotificationEvent is posted last. A JSONException is only logged and
 * ends processing.
 */
package com.renrolin.upintech.personal.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.avos.avoscloud.LogUtil;
import com.renrolin.upintech.R;
import com.renrolin.upintech.personal.activity.NotifiPushActivity_;
import com.renrolin.upintech.personal.bean.NotificationEvent;
import com.renrolin.upintech.personal.bean.Notifications;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtil.log.d("NotificationRecevier", "Get Broadcat");
        try {
            // Only this action is handled; other broadcasts do nothing.
            if (intent.getAction().equals("com.silnet.upintech")) {
                // The payload is a JSON string in the extras under this key; title, alert and type
                // are required, and a missing one throws JSONException.
                JSONObject jsonObject = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
                String title = jsonObject.getString("title");
                String alert = jsonObject.getString("alert");
                String type = jsonObject.getString("type");

                Notifications notifications = new Notifications();
                notifications.setTitle(title);
                notifications.setAlert(alert);
                notifications.setType(type);
                // poi and note payloads must also carry id, cn_title and img_urls; other types
                // store none of these.
                if (type.equals("poi") || type.equals("note")) {
                    notifications.setNotification_Id(jsonObject.getString("id"));
                    notifications.setCn_title(jsonObject.getString("cn_title"));
                    notifications.setImg_urls(jsonObject.getString("img_urls"));
                }
                notifications.setTime(System.currentTimeMillis());
                notifications.setStatus(0);
                notifications.saveThrows();

                NotificationEvent event = new NotificationEvent();
                event.setNotificationIn(true);
                event.setNotifications(notifications);
                EventBus.getDefault().post(notifications);

                //通知
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context);
                // The default target is NotifiPushActivity_. A poi push opens the details screen
                // with its id, and a note push opens the note screen with its id. A web push opens
                // the same note screen, passing alert as url and title as title.
                Intent resultIntent = new Intent(context, NotifiPushActivity_.class );
                if (type.equals("poi")) {
                    resultIntent = new Intent();
                    resultIntent.setAction("common.activity.POIDetailsActivity");
                    resultIntent.putExtra("Id", jsonObject.getString("id"));
                } else if (type.equals("note")) {
                    resultIntent = new Intent();
                    resultIntent.setAction("home.activity.TravelNoteActivity");
                    resultIntent.putExtra("Id", jsonObject.getString("id"));
                } else if (type.equals("web")) {
                    resultIntent = new Intent();
                    resultIntent.setAction("home.activity.TravelNoteActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", alert);
                    bundle.putString("title", title);
                    resultIntent.putExtras(bundle);
                }
                // Set on every branch, so the implicit actions resolve only within this app.
                resultIntent.setPackage(context.getPackageName());
                // With request code 0 and FLAG_UPDATE_CURRENT, a later push whose intent matches
                // an earlier one apart from extras replaces that PendingIntent's extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                //提供默认首选项
                android.support.v4.app.NotificationCompat.Builder mBuilder = builder
                        .setContentTitle(title) //标题
                        .setContentText(alert) //内容
                        .setContentIntent(pendingIntent) //点击后动作
                        .setTicker(title) //状态栏提示
                        .setWhen(System.currentTimeMillis()) //时间
                        .setPriority(0) //优先级
                        .setAutoCancel(true) //点击之后自动消失
                        .setOngoing(false) //消除方式
                        .setDefaults(android.support.v4.app.NotificationCompat.DEFAULT_VIBRATE)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image)) //图标
                        .setSmallIcon(R.drawable.default_image);//小图标
                // A fixed id means each new push replaces the notification shown before rather
                // than adding another.
                manager.notify(10086, mBuilder.build());

                // Subscribers receive NotificationEvent(true) only after the notification is
                // shown.
                EventBus.getDefault().post(new NotificationEvent(true));
            }
        } catch (JSONException e) {
            // Every required field is read before the record is saved, so a parse failure leaves
            // nothing saved, posted or shown.
            Log.d("NotificationRecevier", "JSONException: " + e.getMessage());
        }
    }
}
