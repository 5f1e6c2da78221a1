/*
 * Computes walking, transit and driving distance and time between each pair of neighbouring points
 * of interest in one day of a trip, using the Baidu map direction web API. prepare reads the
 * DayInTrip from the params map and builds one PoiDistance per neighbouring pair. For each pair it
 * builds a URL with buildRouteUrl, fetches it with doCall and copies the first route's distance
 * and duration. The three requests run one after another and share the inherited url field. The
 * finished list goes into the inherited result map under "distance".
 */
package com.renrolin.upintech.travel.task;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.BaiduTraffic;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.PoiDistance;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * poi距离计算异步任务
 */
public class PoiDistanceTask extends BaseRequestTask {

    private Context context;


    /**
     * Must hold the day to measure under the key "DayInTrip"; a missing day or one with no points
     * yields an empty list.
     */
    private Map<String,Object> params;

    public PoiDistanceTask(Context context,Map<String,Object> params,DataListener listener) {
        // No base URL is given because each route request sets its own url in prepare.
        super(null,null,null,listener);
        this.params=params;
        this.context=context;

    }

    @Override
    protected void prepare() {

        // Without a listener the task logs and returns before any request, so the result gets no
        // distance entry.
        if (listener == null) {
            Logger.error("PoiDistanceAsynTask","whenAsyncFinishedCallBack is null");
            return;
        }
        DayInTrip dayInTrip = (DayInTrip) params.get("DayInTrip");

        List<PoiDistance> result = new ArrayList<>();
        if (dayInTrip != null && dayInTrip.pois != null &&  !dayInTrip.pois.isEmpty()) {
            // Only pairs (i, i+1) are measured, so n points give n-1 entries: for 3 points the
            // pairs are (0,1) and (1,2), and the last index adds nothing.
            for (int i = 0; i < dayInTrip.pois.size(); i++) {
                if (i + 1 < dayInTrip.pois.size()) {
                    PoiInfo start = dayInTrip.pois.get(i);
                    PoiInfo end = dayInTrip.pois.get(i + 1);

                    // Each pair gets an entry even when no route data comes back; in that case
                    // only its two ids are set.
                    PoiDistance poiDistance = new PoiDistance();
                    poiDistance.start_id = start.id;
                    poiDistance.end_id = end.id;

                    //计算start-end的步行距离：
                    if(start.paths!=null&&start.paths.length>1){
                        // Runs only when the start point has at least two path entries, since path
                        // index 1 is sent as the region; the same guard covers all three modes, so
                        // with fewer entries the result keeps only its ids. Coordinates go
                        // latitude first: latitude 31.2 and longitude 121.4 give "31.2,121.4".
                        String origin =start.latitude + "," + start.longitude;
                        String destination =end.latitude + "," + end.longitude;
                         //start.paths[1]作为region参数
                        this.url = buildRouteUrl(origin,destination,start.paths[1],0);
                        Logger.debug("PoiDistanceAsynTask","request walkin url: "+this.url);
                        try {
                            Response response = doCall(this.url);
                            if(response!=null&&response.isSuccessful()){
                                String content=response.body().string();
                                // Only a status of 0 in the body counts as a usable answer; any
                                // other status leaves the walking fields unset.
                                int status=JsonUtil.getInt(content,"status");
                                if(status==0) {
                                    BaiduTraffic traffic = JsonMapper.fromJson(content, BaiduTraffic.class);
                                    if(traffic!=null&&traffic.result!=null&&traffic.result.routes!=null&&traffic.result.routes.size()>0) {
                                        poiDistance.walk_distance = traffic.result.routes.get(0).distance;
                                        poiDistance.walk_time = traffic.result.routes.get(0).duration;
                                    }
                                }
                            }
                            }catch (Exception e){
                                // Any failure in this query, parse errors included, is logged, and
                                // the transit and driving queries still run.
                                e.printStackTrace();
                            }

                    }


                    //交通查询
                     if(start.paths!=null&&start.paths.length>1){
                         String origin =start.latitude + "," + start.longitude;
                         String destination =end.latitude + "," + end.longitude;
                         //start.paths[1]作为region参数
                         this.url = buildRouteUrl(origin,destination,start.paths[1],1);
                         Logger.debug("PoiDistanceAsynTask","request bus url: "+this.url);
                         try {
                             // Uses the same url field, which now holds the transit URL in place
                             // of the walking one.
                             Response response = doCall(this.url);
                             if(response!=null&&response.isSuccessful()){
                                 String content=response.body().string();
                                 int status=JsonUtil.getInt(content,"status");
                                 if(status==0) {
                                     // Transit replies are nested differently: the first scheme of
                                     // the first route under result is parsed on its own as a
                                     // BaiduRoute, rather than the whole body being mapped.
                                     BaiduTraffic.BaiduRoute bdRoute=null;
                                     String  resultJson=JsonUtil.getString(content,"result");
                                     JSONArray routes=JsonUtil.getJsonArray(resultJson,"routes");
                                     if(routes!=null&&routes.length()>0){
                                         JSONArray scheme=JsonUtil.getJsonArray(routes.get(0).toString(),"scheme");
                                         if(scheme!=null&&scheme.length()>0){
                                              bdRoute=JsonMapper.fromJson(scheme.get(0).toString(),
                                                     BaiduTraffic.BaiduRoute.class);
                                             if(bdRoute!=null) {
                                                 poiDistance.bus_distance = bdRoute.distance;
                                                 poiDistance.bus_time = bdRoute.duration;
                                             }
                                         }
                                     }

                                 }
                             }
                         }catch (Exception e){
                             e.printStackTrace();
                         }
                     }


                    //驾驶查询
                    if(start.paths!=null&&start.paths.length>1){
                        String origin =start.latitude + "," + start.longitude;
                        String destination =end.latitude + "," + end.longitude;
                         //start.paths[1]作为region参数
                        this.url = buildRouteUrl(origin,destination,start.paths[1],2);
                        Logger.debug("PoiDistanceAsynTask","request drive url: "+this.url);
                        try {
                            Response response = doCall(this.url);
                            if(response!=null&&response.isSuccessful()){
                                String content=response.body().string();
                                int status= JsonUtil.getInt(content,"status");
                                if(status==0) {
                                    // Driving replies have the same shape as walking ones, so the
                                    // whole body maps to BaiduTraffic and the first route is used.
                                    BaiduTraffic traffic = JsonMapper.fromJson(content, BaiduTraffic.class);
                                    if(traffic!=null&&traffic.result!=null&&traffic.result.routes!=null&&traffic.result.routes.size()>0) {
                                        poiDistance.drive_distance = traffic.result.routes.get(0).distance;
                                        poiDistance.drive_time = traffic.result.routes.get(0).duration;
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Added after all three queries, so the list keeps the order of the points.
                    result.add(poiDistance);

                }
            }
        }
        // A cancelled task leaves the result without a distance entry.
        if (!isCancelled())
            this.result.put("distance",result);

    }

    /**
     * 百度地图路线规划 API 组装
     origin	起点坐标 "纬度,经度"
     destination	终点坐标 "纬度,经度"
     region	区域参数

     mode
     0：walking 步行
     1：transit 公交
     2: driving 驾车
     其他值返回null
     */
    private  String  buildRouteUrl(@NonNull String origin,@NonNull String destination,@NonNull String region,int mode){
        // The URL differs across the three cases only in its mode parameter, and any other mode
        // value returns null; the arguments are inserted as given, without URL encoding.
        String requestUrl=null;
        switch(mode){
            case 0:
                requestUrl="http://api.map.baidu.com/direction/v1?mode=walking&origin="+origin+"&destination="+destination+"&region="+region+"&output=json&ak=YOUR_BAIDU_MAP_AK&mcode=YOUR_BAIDU_MAP_MCODE";
                break;
            case 1:
                requestUrl="http://api.map.baidu.com/direction/v1?mode=transit&origin="+origin+"&destination="+destination+"&region="+region+"&output=json&ak=YOUR_BAIDU_MAP_AK&mcode=YOUR_BAIDU_MAP_MCODE";
                break;
            case 2:
                requestUrl="http://api.map.baidu.com/direction/v1?mode=driving&origin="+origin+"&destination="+destination+"&region="+region+"&output=json&ak=YOUR_BAIDU_MAP_AK&mcode=YOUR_BAIDU_MAP_MCODE";
                break;
        }
        return requestUrl;
    }




}
