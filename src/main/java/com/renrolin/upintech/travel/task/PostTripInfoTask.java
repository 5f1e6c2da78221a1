/*
 * Saves a new trip to the server after resolving its start and end cities through a search
 * service. prepare first searches each city's Chinese title, limited to the city type. When the
 * top hit is a city, it copies that hit's id, titles and image URLs into the trip. It then posts
 * the trip's title, cities, times and days with the user's access token and stores the first trip
 * of the reply under "trips" in the inherited result. The steps run in order, and each lookup
 * failure is reported to the listener and stops the task.
 */
package com.renrolin.upintech.travel.task;

import android.text.TextUtils;

import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.search.bean.DestinationSearchBean;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POST 行程到服务端
 */
public class PostTripInfoTask extends BaseRequestTask {

    /**
     * Must hold the TripInfo under the key "trips"; its start_city and end_city must be non-null.
     */
    private Map<String,Object> params;

    public PostTripInfoTask(String url, Map<String,Object> queryParams, Map<String,Object> bodyParams, Map<String,Object> params, DataListener listener) {
        super(url,queryParams,bodyParams,listener);
        this.params=params;
    }

    @Override
    protected void prepare() {

        // A logged-out user gets a failure callback, and no request is sent.
        if (!UserSession.isLoggedIn()) {
            Logger.debug("PostTripInfoAsyncTask", "user no login server");
            if (listener != null)
                listener.onFailure("user no login server");

        } else {
            // Returns early when there is no listener, since the failures below are reported
            // through it.
            if (listener == null)
                return;

            TripInfo trip = (TripInfo) params.get("trips");


            // One filter map serves both lookups: the types list stays in place and only
            // searchQuery is replaced for the end city.
            Map<String,Object> filter = new HashMap<>();
            List<String> type = new ArrayList<>();
            type.add("city");
            filter.put("types",type);
            filter.put("searchQuery",trip.start_city.cn_title);
            String body1 = JsonMapper.toJson(filter);

            RequestBody requestBody1 = RequestBody.create(JSON_MEDIA_TYPE, body1);
            Request request1 = new Request.Builder()
                    .url("http://search.example/search?page=1")
                    .post(requestBody1)
                    .build();

            try {
                // client is the inherited HTTP client, and execute blocks until the search reply
                // arrives.
                Response response = client.newCall(request1).execute();

                if (response != null && response.isSuccessful()) {
                    String content = response.body().string();
                    JSONArray searchedArr = JsonUtil.getJsonArray(content, "searched");
                    // With no hits, or a first hit that is not a city, the start city keeps its
                    // existing values and the task goes on.
                    if (searchedArr.length() > 0) {
                        JSONObject json = searchedArr.getJSONObject(0);
                        String type1 = json.getString("type");
                        if (type1.equals("city")) {
                            String city = json.getString("object");
                            // The object field of the hit is parsed on its own as a city bean.
                            DestinationSearchBean bean = JsonMapper.fromJson(city, DestinationSearchBean.class);
                            if (bean == null) {
                                // A hit that does not parse as a bean counts as a failure, not as
                                // a fallback to the typed title.
                                listener.onFailure(null);
                                return;
                            }
                            trip.start_city.id = bean.id;
                            trip.start_city.cn_title = bean.cn_title;
                            trip.start_city.en_title = bean.en_title;
                            trip.start_city.image_urls = bean.image_urls;
                        }

                    }


                }else {
                    listener.onFailure(null);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed start-city lookup is reported and ends the task.
                listener.onFailure(e.getMessage());
                return;
            }

            //STEP.2 查询目标城市
            filter.put("searchQuery",trip.end_city.cn_title);
            String body2 = JsonMapper.toJson(filter);

            RequestBody requestBody11 = RequestBody.create(JSON_MEDIA_TYPE, body2);
            Request  request11 = new Request.Builder()
                    .url("http://search.example/search?page=1")
                    .post(requestBody11)
                    .build();

            try {
                Response response = client.newCall(request11).execute();

                if (response != null && response.isSuccessful()) {
                    String content = response.body().string();
                    JSONArray searchedArr = JsonUtil.getJsonArray(content, "searched");
                    if(searchedArr.length()>0) {
                        JSONObject json = searchedArr.getJSONObject(0);
                        String type1 = json.getString("type");
                        if (type1.equals("city")) {
                            String city = json.getString("object");
                            DestinationSearchBean bean = JsonMapper.fromJson(city, DestinationSearchBean.class);
                            if (bean == null) {
                                listener.onFailure(null);
                                return;
                            }
                            trip.end_city.id = bean.id;
                            trip.end_city.cn_title = bean.cn_title;
                            trip.end_city.en_title = bean.en_title;
                            trip.end_city.image_urls = bean.image_urls;
                        }
                    }
                    }else {
                    listener.onFailure(null);
                    return;
                }
            }catch (Exception e) {
                e.printStackTrace();
                listener.onFailure(e.getMessage());
                return;
            }


                // Only these six trip fields are sent, with the cities as resolved by the lookups
                // above.
                Map<String,Object> tripParam = new HashMap<>();
            tripParam.put("cn_title", trip.cn_title);
            tripParam.put("start_city", trip.start_city);
            tripParam.put("end_city", trip.end_city);
            tripParam.put("start_time", trip.start_time);
            tripParam.put("end_time", trip.end_time);
            tripParam.put("dayintrips", trip.dayintrips);

        String body = JsonMapper.toJson(tripParam);
        requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
            // Unlike the lookups, this request carries the user's access token.
            Request request = new Request.Builder().url(url).post(requestBody)
                    .addHeader("x-access-token",UserSession.getCurrentUser().data_token)
                    .addHeader("android-version", "1.6.0").build();
            try {
                Response response = client.newCall(request).execute();
                if (response != null && response.isSuccessful()) {
                    String responseStr = response.body().string();
                    if(!TextUtils.isEmpty(responseStr)) {
                        JSONArray trips = JsonUtil.getJsonArray(responseStr, "trips");
                        // Only the first trip of the reply is kept; an empty trips array leaves
                        // the result untouched.
                        if (trips.length() > 0) {
                            TripInfo t = JsonMapper.fromJson(trips.get(0).toString(), TripInfo.class);
                            result.put("trips",t);
                        }
                    }else{
                        // An empty reply body is reported as a failure with no message.
                        listener.onFailure(null);
                    }
                }
            } catch (Exception e) {
                // Network or parse errors in the save step report the exception message.
                e.printStackTrace();
                listener.onFailure(e.getMessage());
            }
        }
    }

}
