/*
 * Fills in a trip's cities and then fetches recommended POIs for its days. It first walks the
 * inner days and, for each day with exactly one city lacking an id, posts a city search and copies
 * the top city hit into that CityInfo. It then requests POI lists for each eligible day, wraps
 * each list in a BaseBean tagged with the day's date, and stores all of them in the result map
 * under "pois". A failed response, an unparsed bean or an exception reports onFailure to the
 * listener and ends the whole run.
 */
package com.renrolin.upintech.travel.task;

import android.text.TextUtils;

import com.renrolin.upintech.common.base.BaseBean;
import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.search.bean.DestinationSearchBean;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripPoiLoader extends BaseRequestTask {
    /**
     * The caller's data map. Its "Trip" entry must be a List of DayInTrip, and prepare changes the
     * CityInfo objects in that list in place.
     */
    private Map<String, Object> tripData;

    public TripPoiLoader(String url, Map<String, Object> params, Map<String, Object> body, Map<String, Object> data, DataListener listener) {
        super(url, params, body, listener);
        this.tripData = data;
    }

    @Override
    protected void prepare() {
        List<DayInTrip> tripList = (List) tripData.get("Trip");
        // 查询目的地
        List<String> types = new ArrayList<>();
        types.add("city");
        Map<String, Object> body = new HashMap<>();
        // The same body map is reused for every search. Only "searchQuery" changes between days,
        // while "types" stays a one-item list holding "city".
        body.put("types", types);
        // The index runs from 1 to size-2, so the first and last days are never searched. For
        // example, five days search indices 1, 2 and 3, and a trip of two days or fewer does no
        // searches at all.
        for (int i = 1; i < tripList.size() - 1; i++) {
            DayInTrip dayInTrip = tripList.get(i);
            // Only a day with a single city is resolved by name. Days with zero cities or several
            // cities are skipped.
            if (dayInTrip.cities.size() != 1) {
                continue;
            }
            CityInfo city = dayInTrip.cities.get(0);
            // A city that already has an id needs no lookup.
            if (!TextUtils.isEmpty(city.id)) {
                continue;
            }
            // city has no id, need to query
            body.put("searchQuery", city.cn_title);
            String bodyJson = JsonMapper.toJson(body);
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, bodyJson);
            Request request = new Request.Builder().url("http://web.tripsite.example/search?page=1").post(requestBody).build();
            try {
                // execute runs the search synchronously on the calling thread. An unsuccessful
                // response reports a null message and stops both loops.
                Response response = client.newCall(request).execute();
                if (response == null || !response.isSuccessful()) {
                    listener.onFailure(null);
                    return;
                }
                // Only the first entry of "searched" is used, and only if its type is "city". An
                // empty array or a non-city top hit leaves the city unchanged and raises no error.
                JSONArray array = JsonUtil.getJsonArray(response.body().string(), "searched");
                if (array.length() > 0) {
                    JSONObject object = array.getJSONObject(0);
                    if (object.getString("type").equals("city")) {
                        DestinationSearchBean bean = JsonMapper.fromJson(object.getString("object"), DestinationSearchBean.class);
                        if (bean != null) {
                            // The id and both titles are overwritten with the search result, so
                            // the name that was sent as the query may itself be replaced.
                            city.id = bean.id;
                            city.cn_title = bean.cn_title;
                            city.image_urls = bean.image_urls;
                            city.en_title = bean.en_title;
                        } else {
                            listener.onFailure(null);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFailure(e.getMessage());
                return;
            }
        }
        // 查询所有推荐的poi
        List<BaseBean> pois = new ArrayList<>();
        for (int i = 1; i < tripList.size() - 1; i++) {
            DayInTrip dayInTrip = tripList.get(i);
            // The loop keeps the same first/last exclusion. It also skips days with item_type 3,
            // days flagged isNoRecommenPoi, and days with no cities.
            if (dayInTrip.item_type == 3 || dayInTrip.isNoRecommenPoi || dayInTrip.cities.isEmpty()) {
                continue;
            }
            CityInfo city = dayInTrip.cities.get(0);
            try {
                // Only the day's first city is used. For example, with city id "c1" and days 2,
                // the request goes to url + "c1/pois?days=2".
                Response response = doCall(url + city.id + "/pois?days=" + dayInTrip.days);
                Logger.debug("requestPoiForDayTrip", "request url: " + url + city.id + "/pois?days=" + dayInTrip.days);
                if (response == null || !response.isSuccessful()) {
                    listener.onFailure(null);
                    return;
                }
                JSONArray array = JsonUtil.getJsonArray(response.body().string(), "pois");
                for (int j = 0; j < array.length(); j++) {
                    // Each element of "pois" is itself an array and is re-parsed from its string
                    // form. Each inner array becomes one list of PoiInfo tagged with the day's
                    // date, so a single day can yield several BaseBeans.
                    JSONArray array2 = new JSONArray(array.get(j).toString());
                    List<PoiInfo> list = new ArrayList<>();
                    for (int k = 0; k < array2.length(); k++) {
                        PoiInfo info = JsonMapper.fromJson(array2.get(k).toString(), PoiInfo.class);
                        list.add(info);
                    }
                    pois.add(new BaseBean(list, dayInTrip.date));
                }
                // The result is written after every successful day using the same growing list. If
                // a later day fails, the result still holds the POIs of the earlier days when
                // onFailure is called.
                result.put("pois", pois);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFailure(e.getMessage());
                return;
            }
        }
    }
}
