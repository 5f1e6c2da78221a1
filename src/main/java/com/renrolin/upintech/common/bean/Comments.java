/*
 * Public-field data holder with no logic, carrying score, type and typeId alongside content, date,
 * id and an image_urls array.
 */
package com.renrolin.upintech.common.bean;

public class Comments {

    public  String score;
    public  String date;
    public  String id;
    public  String uImg;
    public  String uName;
    public  String content;
    public  String[] image_urls;
    public  String typeId;
    public String type;
}
