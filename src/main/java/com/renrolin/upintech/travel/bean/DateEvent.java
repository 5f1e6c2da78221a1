/*
 * Carries a date string and the isBegin flag, with a getter and setter for each, although both
 * fields are also public.
 */
package com.renrolin.upintech.travel.bean;

public class DateEvent {

    public boolean isBegin;//表示开始时间
    public String date;


    public boolean isBegin() {
        return isBegin;
    }

    public void setIsBegin(boolean isBegin) {
        this.isBegin = isBegin;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    

}
