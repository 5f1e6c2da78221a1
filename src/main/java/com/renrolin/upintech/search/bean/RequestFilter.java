/*
 * Groups the filter values sent with a search: price, day and month as int arrays, and play and
 * partner as string arrays. Each can be set through its constructor argument or replaced later by
 * its own setter.
 */
package com.renrolin.upintech.search.bean;

import java.util.Arrays;

/**
 * 筛选属性
 */
public class RequestFilter {

    /**
     * price 价格筛选
     * play 玩法筛选
     * partner 同伴筛选
     * day 天数筛选
     * month 月份筛选
     */
    public int[] price;
    public String[] play;
    public String[] partner;
    public int[] day;
    public int[] month;

    public RequestFilter(int[] price, String[] play, String[] partner, int[] day, int[] month) {
        this.price = price;
        this.play = play;
        this.partner = partner;
        this.day = day;
        this.month = month;
    }

    /**
     * Setters store the caller's array itself, not a copy, so later changes to that array show
     * through here.
     */
    public void setPrice(int[] price) {
        this.price = price;
    }

    public void setPlay(String[] play) {
        this.play = play;
    }

    public void setPartner(String[] partner) {
        this.partner = partner;
    }

    public void setDay(int[] day) {
        this.day = day;
    }

    public void setMonth(int[] month) {
        this.month = month;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset field, and price {100, 500} appears as
        // price=[100, 500].
        return "RequestFilter{" +
                "price=" + Arrays.toString(price) +
                ", play=" + Arrays.toString(play) +
                ", partner=" + Arrays.toString(partner) +
                ", day=" + Arrays.toString(day) +
                ", month=" + Arrays.toString(month) +
                '}';
    }
}
