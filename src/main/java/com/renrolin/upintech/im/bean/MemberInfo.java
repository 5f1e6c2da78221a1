/*
 * Holds one member's name and image string as public fields, with getters and setters; the
 * constructor takes the name first, then the image.
 */
package com.renrolin.upintech.im.bean;

public class MemberInfo {
    public String UName;
    public String UImg;

    public MemberInfo(String UName, String UImg) {
        this.UImg = UImg;
        this.UName = UName;
    }

    public String getUImg() {
        return UImg;
    }

    public void setUImg(String uImg) {
        UImg = uImg;
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }
}
