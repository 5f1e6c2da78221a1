/*
 * Plain holder for a nearby point of interest: id, titles, location, category and lists of paths
 * and image URLs. Each field is reachable both as a public field and through a matching getter and
 * setter. No field is initialised, so each one reads null until it is set.
 */
package com.renrolin.upintech.poi.bean;

import java.util.List;

public class SurroundPOIBean {
    public String id;

    public   String en_title;

    public  String cn_title;

    public   String location;

    public  String category;

    public  List<String>	paths;

    public  List<String>	image_urls;


    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEn_title(String en_title) {
        this.en_title = en_title;
    }

    public void setCn_title(String cn_title) {
        this.cn_title = cn_title;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getPaths; setImage_urls works the same way.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getEn_title() {
        return en_title;
    }

    public String getCn_title() {
        return cn_title;
    }

    public String getLocation() {
        return location;
    }

    public List<String> getPaths() {
        return paths;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }
}
