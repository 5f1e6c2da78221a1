package com.renrolin.upintech.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One travel note as the notes endpoint returns it: its POIs fill the note's left menu,
 * bookmarked is 1 when the user keeps it, and it is passed along when shared to a chat.
 */
public class TravelNoteInfo implements Serializable {

    /**
     * Strings start empty rather than null, so they can be read without a null check unless set to
     * null.
     */
    public String id = "";
    public String cn_title = "";
    /**
     * Can be null or empty; sharing takes its first entry.
     */
    public List<String> image_urls;
    public Poi[] pois;
    /**
     * Starts at 0, so a new object is not bookmarked.
     */
    public int bookmarked = 0;

    /**
     * A POI named in the note; id opens its details.
     */
    public static class Poi implements Serializable {
        public String id = "";
        public String name = "";
    }

}
