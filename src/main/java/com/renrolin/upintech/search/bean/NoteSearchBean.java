/*
 * Carries one travel-note result; image_urls starts null and image_count at zero.
 */
package com.renrolin.upintech.search.bean;

public class NoteSearchBean {

    public String id = "";
    public String[] image_urls;
    public String cn_title = "";
    public String nation = "";
    public int image_count = 0;

}
