package com.renrolin.upintech.travel.bean;

/**
 * The screen area of a day card: top-left (x, y) and bottom-right (xLimit, yLimit).
 */
public class Location {
    public int x;
    public int y;
    public int xLimit;
    public int yLimit;

    /**
     * Only the top-left corner is set; xLimit and yLimit stay 0 until assigned.
     */
    public Location(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
