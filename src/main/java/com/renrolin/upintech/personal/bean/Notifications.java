/*
 * Persists pushed notifications through LitePal. The class extends DataSupport, so its private
 * fields are stored as columns, and rows are saved and read with LitePal's calls; the getters and
 * setters only move values in and out.
 */
package com.renrolin.upintech.personal.bean;

import org.litepal.crud.DataSupport;

/**
 * A pushed notification kept in the local database. status is 0 while unread and 1 once the
 * notification list has been opened; time is the arrival time in epoch milliseconds.
 */
public class Notifications extends DataSupport {

    private String title;
    private String alert;
    private String type;
    private String notification_Id;
    private String cn_title;
    /**
     * The image links are kept together in one String column, not in a list.
     */
    private String img_urls;
    /**
     * A long is needed for epoch milliseconds, which are far above the int maximum of 2147483647.
     */
    private long time;
    /**
     * A row whose status is never set keeps Java's default of 0, the unread value.
     */
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotification_Id() {
        return notification_Id;
    }

    public void setNotification_Id(String notification_Id) {
        this.notification_Id = notification_Id;
    }

    public String getCn_title() {
        return cn_title;
    }

    public void setCn_title(String cn_title) {
        this.cn_title = cn_title;
    }

    public String getImg_urls() {
        return img_urls;
    }

    public void setImg_urls(String img_urls) {
        this.img_urls = img_urls;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setting 1 marks the notification read in memory; the database row changes only after the
     * object is saved again through LitePal.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
