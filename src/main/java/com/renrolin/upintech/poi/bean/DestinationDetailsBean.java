/*
 * Serializable destination summary: id and both titles start as empty strings, while type and
 * image_urls start null.
 */
package com.renrolin.upintech.poi.bean;

import java.io.Serializable;

public class DestinationDetailsBean implements Serializable {
    public String id = "";
    public String en_title = "";
    public String cn_title = "";
    public String type;
    public String[] image_urls;
}
