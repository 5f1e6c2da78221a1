/*
 * Public-field request holder with no logic, including parentId, usefulNum, score and an imgs
 * array.
 */
package com.renrolin.upintech.common.bean;

public class ReqAddComment {

    public String content;
    public String parentId;
    public String usefulNum;
    public String score;
    public String date;
    public String uImg;
    public String uName;
    public String[] imgs;
}
