package com.renrolin.upintech.home.bean;

import java.io.Serializable;

/**
 * One picture of the home page's choices carousel: its picture, and the page (a travel note) that a
 * tap opens in the web view; passed to WebViewActivity as the "note" extra.
 */
public class Choices implements Serializable {

    /**
     * All fields are Strings, so the whole object can go into an Intent as a Serializable extra.
     */
    public String id;
    public String title;
    public String image_url;
    /**
     * Path of the page under the web host, without a leading slash.
     */
    public String source_url;
}
