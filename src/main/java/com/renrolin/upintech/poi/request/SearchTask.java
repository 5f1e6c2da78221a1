/*
 * Runs three blocking requests in order and gathers parsed lists into result: cities from url as
 * given under "city", notes from a POST search under "note", and categorised POIs from another
 * POST search under "spot", "food", "shop" and "entertaining". Only the city step reports failures
 * through listener.onFailure. The note and POI steps just print the stack trace, so those keys can
 * be missing without any failure being reported. The city request reads url before any buildUrl
 * call, and each later builder reads the url field and requestBody after buildUrl and buildBody,
 * so that order must be kept.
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

/**
 * 查询城市列表、目的地、游记及景点、美食。。。
 */

public class SearchTask extends BaseRequestTask {
    /**
     * Parameter and body maps for the POI and note searches; the city step uses only url.
     */
    private Map<String, Object> spotSearchParams, spotSearchExtras, noteSearchParams, noteSearchExtras;

    public SearchTask(String url, Map<String, Object> queryParams, Map<String, Object> formParams, Map<String, Object> spotSearchParams, Map<String, Object> spotSearchExtras
            , Map<String, Object> noteSearchParams, Map<String, Object> noteSearchExtras, DataListener dataListener) {
        super(url, queryParams, formParams, dataListener);
        this.spotSearchParams = spotSearchParams;
        this.spotSearchExtras = spotSearchExtras;
        this.noteSearchParams = noteSearchParams;
        this.noteSearchExtras = noteSearchExtras;
    }

    @Override
    protected void prepare() {
        // 城市列表
        OkHttpClient cityClient = HttpUtils.getClient();
        Request cityRequest = new Request.Builder()
                .url(url)
                .build();

        Response cityResponse = null;
        try {
            // execute() blocks, so prepare must run off the main thread; all three steps share
            // this client.
            cityResponse = cityClient.newCall(cityRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // Reported, and then the note and POI steps still run.
            listener.onFailure(e.getMessage());
        }
        if (null != cityResponse) {
            if (cityResponse.isSuccessful()) {
                try {
                    String string = cityResponse.body().string();
                    Logger.debug("ReqCityDetailsAsyncTask", "ReqCityDetailsAsyncTask response: " + string);
                    List<DestinationDetailsBean> citys = new ArrayList<>();
                    if (!TextUtils.isEmpty(string)) {
                        JSONArray jsonArray = JsonUtil.getJsonArray(string, "cities");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            DestinationDetailsBean cityBean = JsonMapper.fromJson(((JSONObject) jsonArray.get(i)).toString(), DestinationDetailsBean.class);
                            citys.add(cityBean);
                        }
                        // An empty "cities" array stores an empty list, while an empty body stores
                        // nothing.
                        result.put("city", citys);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(e.getMessage());
                }
            } else {
                listener.onFailure(cityResponse.message());
            }
        }

        // 游记
        buildUrl("http://web.tripservice.example/search", noteSearchParams);
        buildBody(noteSearchExtras);
        Request noteQueryRequest = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Response noteQueryResponse = null;

        try {
            // A failure here is only printed and is not passed to the listener.
            noteQueryResponse = cityClient.newCall(noteQueryRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A non-2xx note response is skipped silently and leaves no "note" key.
        if (null != noteQueryResponse && noteQueryResponse.isSuccessful()) {
            try {
                List<NoteSearchBean> noteList = new ArrayList<>();
                String string = noteQueryResponse.body().string();
                Logger.debug("ReqCityDetailsAsyncTask", "ReqSearchQueryAsyncTask response: " + string);
                if (!TextUtils.isEmpty(string)) {
                    JSONArray jsonArray = JsonUtil.getJsonArray(string, "searched");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Only "note" entries are kept and other types are dropped. An entry with
                        // no "type" throws, ending the loop with no "note" key stored.
                        if (jsonObject.getString("type").equals("note")) {
                            NoteSearchBean bean = JsonMapper.fromJson(jsonObject.getString("object"), NoteSearchBean.class);
                            noteList.add(bean);
                        }
                    }
                    result.put("note", noteList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 分类POI（景点/美食/购物/玩乐）
        buildUrl("http://web.tripservice.example/search", spotSearchParams);
        buildBody(spotSearchExtras);
        Request spotQueryRequest = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Response spotQueryResponse = null;

        try {
            spotQueryResponse = cityClient.newCall(spotQueryRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed or non-2xx POI response is skipped silently, so none of the four POI keys are
        // stored.
        if (null != spotQueryResponse && spotQueryResponse.isSuccessful()) {
            try {
                List<PoiSearchResultBean> spotList = new ArrayList<>();
                List<PoiSearchResultBean> foodList = new ArrayList<>();
                List<PoiSearchResultBean> shopList = new ArrayList<>();
                List<PoiSearchResultBean> entertaininglList = new ArrayList<>();
                String string = spotQueryResponse.body().string();
                Logger.debug("ReqCityDetailsAsyncTask", "ReqSearchQueryAsyncTask response: " + string);
                if (!TextUtils.isEmpty(string)) {
                    JSONArray jsonArray = JsonUtil.getJsonArray(string, "searched");
                    // Entries are routed by "type": types spot, food and hotel give one spot, one
                    // food, empty shop and entertaining lists, and the hotel entry is dropped.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("type").equals("spot")) {
                            PoiSearchResultBean bean = JsonMapper.fromJson(jsonObject.getString("object"), PoiSearchResultBean.class);
                            spotList.add(bean);
                        } else if (jsonObject.getString("type").equals("food")) {
                            PoiSearchResultBean bean = JsonMapper.fromJson(jsonObject.getString("object"), PoiSearchResultBean.class);
                            foodList.add(bean);
                        } else if (jsonObject.getString("type").equals("shop")) {
                            PoiSearchResultBean bean = JsonMapper.fromJson(jsonObject.getString("object"), PoiSearchResultBean.class);
                            shopList.add(bean);
                        } else if (jsonObject.getString("type").equals("entertaining")) {
                            PoiSearchResultBean bean = JsonMapper.fromJson(jsonObject.getString("object"), PoiSearchResultBean.class);
                            entertaininglList.add(bean);
                        }
                    }
                    // All four keys are put together after the loop, even when a list is empty; an
                    // exception part way through stores none of them.
                    result.put("spot", spotList);
                    result.put("food", foodList);
                    result.put("shop", shopList);
                    result.put("entertaining", entertaininglList);
                }

            } catch (Exception e) {
                // Parse errors are only printed, and the listener is not told.
                e.printStackTrace();
            }
        }
    }
}
