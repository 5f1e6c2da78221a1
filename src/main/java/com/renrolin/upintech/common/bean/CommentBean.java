/*
 * Public-field data holder with no logic; callers set and read its fields directly.
 */
package com.renrolin.upintech.common.bean;

public class CommentBean {
    public String content;
    public String date;
    public String id;
    public String[] imgs;
    public String uImg;
    public String uName;
}
