/*
 * Serializable record of one point of interest: titles, review count, coordinates, location ids,
 * contact and ticket details, star rating and a bookmarked int. Every String starts empty and
 * every number starts at zero, but the paths and image_urls arrays start null.
 */
package com.renrolin.upintech.poi.bean;

import java.io.Serializable;

public class PoiBean implements Serializable {
    public String id = "";
    public String detail = "";
    public String en_title = "";
    public String cn_title = "";
    public int num_reviews = 0;
    public String source_url = "";
    public double longitude = 0;
    public double latitude = 0;
    public String location = "";
    public String location_id = "";
    public String type = "";
    public String website = "";
    public String open_time = "";
    public String ticket_info = "";
    public String address = "";
    public String[] paths;
    public String[] image_urls;

    public double star_rating = 0;

    public int bookmarked = 0;
}
