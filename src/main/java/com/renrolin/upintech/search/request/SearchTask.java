/*
 * Posts the prepared requestBody to url with the shared OkHttp client, synchronously inside
 * prepare. It splits the JSON searched array into six lists by each entry's type and stores them
 * in result under destination, note, spot, food, shop and entertaining. Network errors, replies
 * outside 200 to 299 and parse errors each go to listener.onFailure. url, requestBody, listener
 * and result come from BaseRequestTask.
 */
package com.renrolin.upintech.search.request;

import android.text.TextUtils;

import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.search.bean.DestinationSearchBean;
import com.renrolin.upintech.search.bean.NoteSearchBean;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTask extends BaseRequestTask {
    public SearchTask(String url, Map<String, Object> params,
                      Map<String, Object> data, DataListener dataListener) {
        super(url, params, data, dataListener);
    }

    @Override
    protected void prepare() {
        OkHttpClient client = HttpUtils.getClient();
        Request request = new Request.Builder().url(url).post(requestBody)
                .build();
        Response response = null;
        try {
            // execute blocks the calling thread until the reply arrives.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            // After an IOException, response stays null, so the later checks skip all parsing and
            // result is left untouched.
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        }
        // isSuccessful is true only for codes 200 through 299; any other code reports its reason
        // phrase and stops.
        if (response != null && !response.isSuccessful()) {
            listener.onFailure(response.message());
            return;
        }
        if (response != null) {
            try {
                List<DestinationSearchBean> destinationBeans = new ArrayList<DestinationSearchBean>();
                List<NoteSearchBean> noteBeans = new ArrayList<NoteSearchBean>();
                List<PoiSearchResultBean> spotBeans = new ArrayList<PoiSearchResultBean>();
                List<PoiSearchResultBean> foodBeans = new ArrayList<PoiSearchResultBean>();
                List<PoiSearchResultBean> shopBeans = new ArrayList<PoiSearchResultBean>();
                List<PoiSearchResultBean> entertainingBeans = new ArrayList<PoiSearchResultBean>();

                // string reads the whole body into memory, and the body can be read only once.
                String json = response.body().string();
                Logger.debug("ReqSearchQueryAsyncTask", "ReqSearchQueryAsyncTask response: " + json);
                // An empty body skips parsing, puts no keys into result and reports no failure.
                if (!TextUtils.isEmpty(json)) {
                    JSONArray searchedarray = JsonUtil.getJsonArray(
                            json, "searched");
                    // Example: entries typed city, food and hotel give one destination bean marked
                    // city and one food bean; hotel is dropped because no branch matches it.
                    for (int i = 0; i < searchedarray.length(); i++) {
                        JSONObject jsonobject = searchedarray.getJSONObject(i);
                        // A missing type or object field makes getString throw JSONException,
                        // which the outer catch turns into onFailure with none of the lists
                        // stored.
                        if (jsonobject.getString("type").equals("country")) {
                            DestinationSearchBean destinationSearchBean = JsonMapper.fromJson(jsonobject.getString("object"), DestinationSearchBean.class);
                            // Country and city results share one list, so the wrapper's type is
                            // written onto each bean to tell them apart.
                            destinationSearchBean.type = "country";
                            destinationBeans.add(destinationSearchBean);
                        } else if (jsonobject.getString("type").equals("city")) {
                            DestinationSearchBean destinationSearchBean = JsonMapper.fromJson(jsonobject.getString("object"), DestinationSearchBean.class);
                            destinationSearchBean.type = "city";
                            destinationBeans.add(destinationSearchBean);
                        } else if (jsonobject.getString("type").equals("note")) {
                            NoteSearchBean noteSearchBean = JsonMapper.fromJson(jsonobject.getString("object"), NoteSearchBean.class);
                            noteBeans.add(noteSearchBean);
                        } else if (jsonobject.getString("type").equals("spot")) {
                            PoiSearchResultBean sightSearchBean = JsonMapper.fromJson(jsonobject.getString("object"), PoiSearchResultBean.class);
                            spotBeans.add(sightSearchBean);
                        } else if (jsonobject.getString("type").equals("food")) {
                            PoiSearchResultBean foodSearchBean = JsonMapper.fromJson(jsonobject.getString("object"), PoiSearchResultBean.class);
                            foodBeans.add(foodSearchBean);
                        } else if (jsonobject.getString("type").equals("shop")) {
                            PoiSearchResultBean shoppingSearchBean = JsonMapper.fromJson(jsonobject.getString("object"), PoiSearchResultBean.class);
                            shopBeans.add(shoppingSearchBean);
                        } else if (jsonobject.getString("type").equals("entertaining")) {
                            PoiSearchResultBean entertainingSearchBean = JsonMapper.fromJson(jsonobject.getString("object"), PoiSearchResultBean.class);
                            entertainingBeans.add(entertainingSearchBean);
                        }
                    }

                    // All six keys are stored, empty lists included, and only after the whole
                    // array has parsed.
                    result.put("destination", destinationBeans);
                    result.put("note", noteBeans);
                    result.put("spot", spotBeans);
                    result.put("food", foodBeans);
                    result.put("shop", shopBeans);
                    result.put("entertaining", entertainingBeans);
                }

            } catch (Exception e) {
                e.printStackTrace();
                listener.onFailure(e.getMessage());
            }
        }

    }
}
