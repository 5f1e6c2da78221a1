/*
 * Public-field data holder with no logic: id, sourceId, title, type and imgUrl.
 */
package com.renrolin.upintech.common.bean;

public class MoreRecommend {

    public String id;
    public String sourceId;
    public String title;
    public String type;
    public String imgUrl;
}
