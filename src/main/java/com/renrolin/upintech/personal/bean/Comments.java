/*
 * Plain data for one comment, with its score and target, plus the commented object. ObjectEntity
 * is an inner, not static, class, so creating one needs an enclosing Comments instance.
 */
package com.renrolin.upintech.personal.bean;

import java.util.List;

public class Comments {

    public String id,date,content,score,type,typeId,userId;
    public String uName,uImg;
    public List<String> image_urls;
    public ObjectEntity object;

    public class ObjectEntity{
        public String id,location;
        public List<String> path,image_urls;
        public String cn_title,en_title;


    }
}
