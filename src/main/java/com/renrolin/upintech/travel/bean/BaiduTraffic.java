/*
 * Route response with a message, a status, a type and a result whose routes each carry a distance
 * and a duration. BaiduResult and BaiduRoute are non-static inner classes, so each instance
 * belongs to an enclosing BaiduTraffic.
 */
package com.renrolin.upintech.travel.bean;

import java.util.List;

public class BaiduTraffic {
    public String message;
    public BaiduResult result;
    public int status;
    public int type;

    public class BaiduResult {
        public List<BaiduRoute> routes;
    }

    public class BaiduRoute {
        public long distance;
        public long duration;
    }

    private class BaiduOrigin {
        public String area_id;
        public String cname;
        public String originPt;
        public String uid;
        public String wd;
    }

    private class BaiduDest {
        public String area_id;
        public String cname;
        public String destinationPt;
        public String uid;
        public String wd;
    }
}
