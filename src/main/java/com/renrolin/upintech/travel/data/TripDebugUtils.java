/*
 * Logs the title of each POI of a day between begin and end marker lines under the DEBUGUtils tag.
 * It logs nothing when the day or its POI list is null.
 */
package com.renrolin.upintech.travel.data;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.PoiInfo;

public class TripDebugUtils {
    public  static  void printPoiList(DayInTrip dayInTrip){
        if(dayInTrip==null||dayInTrip.pois==null){
            return;
        }
        Logger.info("DEBUGUtils", "===========================PoiList begin ========================================");
        for(PoiInfo poiInfo:dayInTrip.pois){
            Logger.info("DEBUGUtils", poiInfo.cn_title);
        }
        Logger.info("DEBUGUtils", "===========================PoiList end ========================================");
    }
}
