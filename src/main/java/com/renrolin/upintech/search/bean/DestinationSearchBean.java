/*
 * Carries one destination result: id, both titles, image URLs and a type string.
 */
package com.renrolin.upintech.search.bean;

public class DestinationSearchBean {

    public String id = "";
    public String en_title = "";
    public String cn_title = "";
    public String[] image_urls;
    public String type;

}
