/*
 * Holds one suggestion: a type string and an Info with id, titles, parent and paths.
 */
package com.renrolin.upintech.search.bean;

public class AutoCompleteBean {


    public class Info {

        public String id;
        public String cn_title;
        public String en_title;
        public String parent;
        public String paths;

    }

    public String type;
    public Info info;


}
