/*
 * Describes one POI result; strings default to empty and arrays to null, which is why the adapters
 * check image_urls before indexing it.
 */
package com.renrolin.upintech.search.bean;

public class PoiSearchResultBean {

    public String id = "";
    public String[] image_urls;
    public String en_title = "";
    public String cn_title = "";
    public String location = "";
    public int image_count = 0;
    public String[] paths;
    public String category = "";

}
