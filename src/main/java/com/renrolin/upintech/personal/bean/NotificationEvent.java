/*
 * Carries a flag and an optional notification. The no-argument constructor leaves the flag false
 * and the notification null; the boolean constructor sets only the flag.
 */
package com.renrolin.upintech.personal.bean;

public class NotificationEvent {

    private boolean notificationIn;
    private Notifications notifications;

    public NotificationEvent(){}

    public NotificationEvent(boolean status){
        this.notificationIn = status;
    }

    public boolean isNotificationIn() {
        return notificationIn;
    }

    public void setNotificationIn(boolean notificationIn) {
        this.notificationIn = notificationIn;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }
}
