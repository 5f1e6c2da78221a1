/*
 * Runs three blocking requests in turn and gathers their parsed lists into result: countries from
 * url with queryParams under "country", notes from a POST search under "note", and cities from
 * cityUrl with cityParams under "city". The steps don't depend on each other, so a failure in one
 * is reported through listener.onFailure and the next still runs. One call can therefore report up
 * to three failures and still leave some keys in result. Each request reads the url field after
 * its buildUrl call, and the note request posts requestBody after buildBody, so those calls must
 * stay ahead of each builder.
 */
package com.renrolin.upintech.poi.request;

import android.text.TextUtils;

import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.search.bean.NoteSearchBean;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询国家、目的地联查
 */

public class CountryTask extends BaseRequestTask {
    private String cityUrl;
    /**
     * Parameter and body maps for the note and city steps, which run after the country step inside
     * prepare.
     */
    private Map<String, Object> cityParams, cityExtras, noteParams, noteExtras;

    public CountryTask(String url, String cityUrl, Map<String, Object> queryParams, Map<String, Object> formParams, Map<String, Object> cityParams, Map<String, Object> cityExtras
            , Map<String, Object> noteParams, Map<String, Object> noteExtras, DataListener dataListener) {
        super(url, queryParams, formParams, dataListener);
        this.cityUrl = cityUrl;
        this.cityParams = cityParams;
        this.cityExtras = cityExtras;
        this.noteParams = noteParams;
        this.noteExtras = noteExtras;
    }

    @Override
    protected void prepare() {
        // 国家信息
        OkHttpClient client = HttpUtils.getClient();
        // The builder below reads the url field, not a value returned here.
        buildUrl(url, queryParams);
        Request countryRequest = new Request.Builder()
                .url(url)
                .build();

        Response countryResponse = null;
        try {
            countryResponse = client.newCall(countryRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // Reported but not returned from; the note and city steps still run.
            listener.onFailure(e.getMessage());
        }
        if (null != countryResponse) {
            if (countryResponse.isSuccessful()) {
                try {
                    String string = countryResponse.body().string();
                    Logger.debug("ReqCityDetailsAsyncTask", "ReqCountryAsyncTask response: " + string);
                    List<DestinationDetailsBean> countrys = new ArrayList<>();
                    if (!TextUtils.isEmpty(string)) {
                        // Reads the array under "countries"; an empty array still stores an empty
                        // list.
                        JSONArray jsonArray = JsonUtil.getJsonArray(string, "countries");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            DestinationDetailsBean countryBean = JsonMapper.fromJson(((JSONObject) jsonArray.get(i)).toString(), DestinationDetailsBean.class);
                            countrys.add(countryBean);
                        }
                        result.put("country", countrys);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(e.getMessage());
                }
            } else {
                // The country step passes the status message, while the note and city steps below
                // pass null on a non-2xx status.
                listener.onFailure(countryResponse.message());
            }
        }
        // 相关游记
        buildUrl("http://web.tripservice.example/search", noteParams);
        // noteExtras become the body that the note request sends as requestBody.
        buildBody(noteExtras);
        Request noteQueryRequest = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Response noteQueryResponse = null;

        try {
            noteQueryResponse = client.newCall(noteQueryRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        }
        if (null != noteQueryResponse) {
            if (noteQueryResponse.isSuccessful()) {
                try {
                    List<NoteSearchBean> noteList = new ArrayList<>();
                    String string = noteQueryResponse.body().string();
                    Logger.debug("ReqCityDetailsAsyncTask", "ReqSearchQueryAsyncTask response: " + string);
                    if (!TextUtils.isEmpty(string)) {
                        JSONArray jsonArray = JsonUtil.getJsonArray(string, "searched");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Only entries typed "note" are kept. An entry with no "type" throws a
                            // JSONException, the catch reports it, and no "note" list is stored,
                            // even for notes already parsed.
                            if (jsonObject.getString("type").equals("note")) {
                                // The "object" value is read as a string and mapped to a
                                // NoteSearchBean.
                                NoteSearchBean nodeBean = JsonMapper.fromJson(jsonObject.getString("object"), NoteSearchBean.class);
                                noteList.add(nodeBean);
                            }
                        }
                        result.put("note", noteList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(e.getMessage());
                }
            } else {
                listener.onFailure(null);
            }
        }
        // 城市列表
        buildUrl(cityUrl, cityParams);
        // The city request below is built without .post, so it goes out as a GET and requestBody
        // is not sent.
        buildBody(cityExtras);
        Request cityRequest = new Request.Builder()
                .url(url)
                .build();

        Response cityResponse = null;
        try {
            cityResponse = client.newCall(cityRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        }
        if (null != cityResponse) {
            if (cityResponse.isSuccessful()) {
                try {
                    String string = cityResponse.body().string();
                    Logger.debug("ReqCityDetailsAsyncTask", "ReqCityAsyncTask response: " + string);
                    List<DestinationDetailsBean> cities = new ArrayList<>();
                    if (!TextUtils.isEmpty(string)) {
                        // Parsed the same way as the countries: each object is re-serialised and
                        // mapped, and any failure reaches the catch.
                        JSONArray jsonArray = JsonUtil.getJsonArray(string, "cities");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            DestinationDetailsBean cityBean = JsonMapper.fromJson(((JSONObject) jsonArray.get(i)).toString(), DestinationDetailsBean.class);
                            cities.add(cityBean);
                        }
                        result.put("city", cities);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(e.getMessage());
                }
            } else {
                listener.onFailure(null);
            }
        }

    }
}
