package com.renrolin.upintech.home.bean;

/**
 * The title row over the travel notes of the home page; id is the recommendation that its "more"
 * button lists.
 */
public class LabelInfo {

    /**
     * Plain fields with no defaults; each stays null until set.
     */
    public String id;
    public String title;
    public String subTitle;
}
