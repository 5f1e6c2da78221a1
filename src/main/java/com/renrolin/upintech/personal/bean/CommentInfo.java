/*
 * Plain data for one comment: its id, parent id, numeric type, text, image list, date, and the
 * author's name and image.
 */
package com.renrolin.upintech.personal.bean;

public class CommentInfo {

    public String id;
    public String parentId;
    public int type;
    public String content;
    public String[] imgs;
    public String date;
    public String uName;
    public String uImg;

}
