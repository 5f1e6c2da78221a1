/*
 * Updates an existing trip on the server. It first fills in the id and details of any city that
 * has none by searching for its Chinese title among cities. After the lookups it reuses the same
 * map as the request body with the trip's title, cities, times and days, and sends it as a PUT
 * with the user's access token. It then stores the status code and the returned trip in the
 * inherited result under "code" and "trips".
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
import com.renrolin.upintech.travel.bean.DayInTrip;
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
 * 更新行程DayInTrip到服务端
 */
public class PutTripInfoTask extends BaseRequestTask {

    public PutTripInfoTask(String url, Map<String,Object> queryParams, Map<String,Object> bodyParams, DataListener listener) {
        super(url,queryParams,bodyParams,listener);
    }

    @Override
    protected void prepare() {

        if (!UserSession.isLoggedIn()) {
            Logger.debug("PostTripInfoAsyncTask", "user no login server");
            if (listener != null)
                listener.onFailure("user no login server");

        } else {


            // The key is "Trip" with a capital T, and start_city and end_city must be non-null,
            // since both are read outside any try.
            TripInfo trip = (TripInfo) bodyParams.get("Trip");
            List<DayInTrip> dayIntrips = (List<DayInTrip>) bodyParams.get("dayintrips");
            // Holds the search query for both lookups and later becomes the update body.
            Map<String,Object> filter = new HashMap<>();
            // A city that already has an id skips its search entirely; TextUtils.isEmpty treats
            // null and an empty string alike.
            if (TextUtils.isEmpty(trip.start_city.id)) {
                List<String> type = new ArrayList<>();
                type.add("city");
                filter.put("types", type);
                filter.put("searchQuery", trip.start_city.cn_title);
                String body1 = JsonMapper.toJson(filter);

                RequestBody requestBody1 = RequestBody.create(JSON_MEDIA_TYPE, body1);
                Request request1 = new Request.Builder()
                        .url("http://search.example/search?page=1")
                        .post(requestBody1)
                        .build();

                try {
                    Response response = client.newCall(request1).execute();

                    if (response != null && response.isSuccessful()) {
                        String content = response.body().string();
                        JSONArray searchedArr = JsonUtil.getJsonArray(content, "searched");
                        // No hits, or a first hit that is not a city, leave the start city as it
                        // was, and the task continues.
                        if (searchedArr.length() > 0) {
                            JSONObject json = searchedArr.getJSONObject(0);
                            String type1 = json.getString("type");
                            if (type1.equals("city")) {
                                String city = json.getString("object");
                                // The object field of the top hit is parsed as a city bean; a null
                                // bean is reported and ends the task.
                                DestinationSearchBean bean = JsonMapper.fromJson(city, DestinationSearchBean.class);
                                if (bean == null) {
                                    listener.onFailure(null);
                                    return;
                                }
                                trip.start_city.id = bean.id;
                                trip.start_city.cn_title = bean.cn_title;
                                trip.start_city.en_title = bean.en_title;
                                trip.start_city.image_urls = bean.image_urls;
                            }
                        }

                    } else {
                        // An unsuccessful search reply is reported and ends the task before the
                        // update is sent.
                        listener.onFailure(null);
                        return;
                    }
                } catch (Exception e) {
                    // Exceptions during the lookup are only logged: the task moves on and updates
                    // the trip with this city unchanged.
                    e.printStackTrace();

                }
            }

            //STEP.2 查询目标城市
            if (TextUtils.isEmpty(trip.end_city.id)) {
                // The types list is set again here because the start city search, which also sets
                // it, may have been skipped.
                List<String> type2 = new ArrayList<>();
                type2.add("city");
                filter.put("types", type2);
                filter.put("searchQuery", trip.end_city.cn_title);
                String body2 = JsonMapper.toJson(filter);

                RequestBody requestBody11 = RequestBody.create(JSON_MEDIA_TYPE, body2);
                Request request11 = new Request.Builder()
                        .url("http://search.example/search?page=1")
                        .post(requestBody11)
                        .build();

                try {
                    Response response = client.newCall(request11).execute();

                    if (response != null && response.isSuccessful()) {
                        String content = response.body().string();
                        JSONArray searchedArr = JsonUtil.getJsonArray(content, "searched");
                        if (searchedArr.length() > 0) {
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
                    } else {
                        listener.onFailure(null);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            // Cleared so that types and searchQuery from the lookups are not sent with the trip.
            filter.clear();
            filter.put("cn_title", trip.cn_title);
            filter.put("start_city", trip.start_city);
            filter.put("end_city", trip.end_city);
            filter.put("start_time", trip.start_time);
            filter.put("end_time", trip.end_time);
            filter.put("dayintrips", trip.dayintrips);
            String body = JsonMapper.toJson(filter);
            requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);

            Logger.debug("PostTripInfoAsyncTask","request url: "+url);
            // The request goes to url exactly as given; no id is appended here.
            Request request = new Request.Builder().url(url).put(requestBody)
                    .addHeader("x-access-token", UserSession.getCurrentUser().data_token)
                    .addHeader("android-version", "1.6.0").build();
            try {
                Response response = client.newCall(request).execute();
                if (response != null && response.isSuccessful()) {
                    // The code is stored before the body is parsed, so a parse failure still
                    // leaves it in the result.
                    result.put("code",response.code());
                    // The saved trip carries the ids the backend gave its days.
                    JSONArray trips = JsonUtil.getJsonArray(response.body().string(), "trips");
                    // Only the first element of the trips array is kept; an empty array throws,
                    // and the catch below reports it.
                    result.put("trips", JsonMapper.fromJson(trips.get(0).toString(), TripInfo.class));
                } else {
                    // A failing reply reports its HTTP reason phrase, unlike the lookups, which
                    // report null.
                    listener.onFailure(response.message());
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFailure(e.getMessage());
            }
        }
    }

}
