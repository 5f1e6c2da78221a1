package com.renrolin.upintech.travel.bean;

import java.io.Serializable;

/**
 * A city as the backend sends it; Serializable so a list of chosen cities can go in a Bundle and a
 * trip can be deep-copied.
 */
public class CityInfo implements Serializable {
    /**
     * All fields stay null until the backend response fills them.
     */
    public String id;
    public String cn_title;
    public String en_title;
    public String[] image_urls;
}
