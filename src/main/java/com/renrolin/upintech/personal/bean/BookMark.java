/*
 * Plain data for one saved bookmark: its id, type and owner, plus the bookmarked object with its
 * titles, paths, image list, location and category.
 */
package com.renrolin.upintech.personal.bean;

import java.util.List;

public class BookMark {

    public String id,type,userId;
    public ObjectEntity object;

    public static class ObjectEntity {
        public String id,location;
        public String cn_title,en_title;
        public List<String> paths,image_urls;
        public String type;
        public String category;


        /**
         * nation starts as an empty string and image_count as 0 until assigned.
         */
        public String nation = "";

        public int image_count = 0;
    }
}
