/*
 * Holds one hot search word and its id, both empty by default.
 */
package com.renrolin.upintech.search.bean;

public class HotWordBean {

    public String id = "";
    public String word = "";

}
