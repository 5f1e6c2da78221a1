/*
 * Holds a guide's id, its name and a GuideItems array, which starts null.
 */
package com.renrolin.upintech.poi.bean;

public class GuideBean {
    public String id = "";
    public String name  = "";

    public GuideItems[] guideItems ;

    /**
     * Non-static inner class, so each GuideItems can only be built from an enclosing GuideBean
     * instance.
     */
    public class GuideItems {
        public String name ;
        public String data ;
        public String img;

        public GuideItems() {
            this.data = "";
            this.name = "";
            this.img = "";
        }
    }
}
