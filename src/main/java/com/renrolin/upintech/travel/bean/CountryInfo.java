/*
 * Holds a country id, two titles and an array of image URLs.
 */
package com.renrolin.upintech.travel.bean;

public class CountryInfo {
	public String id;
	public String cn_title;
	public String en_title;
	public String[] image_urls;
    public CountryInfo()
    {
        this.id=id;
        this.cn_title = cn_title;
    }
}
