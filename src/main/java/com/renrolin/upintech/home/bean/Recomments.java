package com.renrolin.upintech.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the home page's recommendations (hot cities, sights, countries, travel notes): its
 * title and subtitle and the items it recommends. Cached as JSON for the next start.
 */
public class Recomments implements Serializable {

    public String id;
    public String title;
    public String subTitle;
    /**
     * The nested classes are Serializable too, so the whole group can be written as one object.
     */
    public List<RecommendedItemsEntity> recommendedItems;

    /**
     * One recommended item: type is "city", "country", "note" or a POI type; object is what it
     * names.
     */
    public static class RecommendedItemsEntity implements Serializable {

        public String id;
        public String type;
        public ObjectEntity object;

        public static class ObjectEntity implements Serializable {
            public String id;
            public String cn_title;
            public String nation;
            /**
             * image_count is an int, so it reads 0 when unset, while the strings and lists read
             * null.
             */
            public int image_count;
            public List<String> image_urls;
        }
    }
}
