package com.renrolin.upintech.travel.bean;

import java.io.Serializable;

/**
 * A point of interest in a day of a trip; paths is the place path (country, city).
 */
public class PoiInfo implements Serializable {
    public String id;
    public String cn_title;
    public String en_title;
    public String[] image_urls;
    public String[] paths;
    /**
     * latitude and longitude default to 0.0, a real coordinate, so an unset position looks like a
     * point at 0,0.
     */
    public double latitude;
    public double longitude;
    /** Set while a list item is swiped open to be deleted. */
    public boolean isDeleted;

    public void setId(String id) {
        this.id = id;
    }

    public void setCn_title(String cn_title) {
        this.cn_title = cn_title;
    }

    public void setEn_title(String en_title) {
        this.en_title = en_title;
    }

    public void setImage_urls(String[] image_urls) {
        this.image_urls = image_urls;
    }
}
