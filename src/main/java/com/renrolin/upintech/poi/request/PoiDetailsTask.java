/*
 * Makes three blocking requests in turn: a POI's details from url, its comments, and the POIs from
 * url plus /nearby. Results go into result under "poi", "comments" and "surroundPOI". Only the
 * details request sends session headers and reports failures to the listener. The comment and
 * nearby requests just print errors and leave their key unset. Each body is read as JSON, an array
 * is taken out by key, and each element is mapped to a bean.
 */
package com.renrolin.upintech.poi.request;

import android.net.Uri;
import android.text.TextUtils;

import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.bean.Comments;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.poi.bean.PoiBean;
import com.renrolin.upintech.poi.bean.SurroundPOIBean;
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
 * Loads a POI's details, its comments and the POIs nearby.
 */
public class PoiDetailsTask extends BaseRequestTask {

    /**
     * 评论
     */
    private Map<String, Object> queryParams2;

    /**
     * Built from the original url in the constructor, before prepare overwrites url, so the nearby
     * call still targets the POI.
     */
    private String nearbyUrl;

    /**
     * qureyParams2 becomes the comment request's query string; the other arguments go to the base
     * task.
     */
    public PoiDetailsTask(String url, Map<String, Object> queryParams, Map<String, Object> qureyParams2, Map<String, Object> bodyParams, DataListener listener) {
        super(url, queryParams, bodyParams, listener);
        queryParams2 = qureyParams2;

        nearbyUrl = url + "/nearby";
    }

    @Override
    protected void prepare() {
        OkHttpClient client = HttpUtils.getClient();
        Response response = null;
        Request request = null;
        if (UserSession.isLoggedIn()) {
            // Logged-in users send the current user's data_token as x-access-token plus fixed
            // version and timezone headers.
            request = new Request.Builder().url(url).header("android-version", "1.0")
                    .addHeader("x-access-token", UserSession.getCurrentUser().data_token)
                    .addHeader("x-timezone", "8").build();
        } else {
            request = new Request.Builder().url(url).build();
        }

        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed call response stays null, so parsing is skipped, but the comment and
            // nearby requests still run.
            listener.onFailure(e.getMessage());
        }

        if (null != response) {
            if (response.isSuccessful()) {
                try {
                    List<PoiBean> poiBeanList = new ArrayList<PoiBean>();
                    String json = response.body().string();
                    Logger.debug("ReqPoiDetailsAsyncTask", "ReqPoiDetailsAsyncTask response: " + json);
                    if (!TextUtils.isEmpty(json)) {
                        // Each element of "pois" becomes a PoiBean; an empty body leaves "poi"
                        // unset instead of storing an empty list.
                        JSONArray jsonArray = JsonUtil.getJsonArray(json, "pois");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject poiJson = (JSONObject) jsonArray.get(i);
                            poiBeanList.add((PoiBean) JsonMapper.fromJson(poiJson.toString(), PoiBean.class));
                        }

                        result.put("poi", poiBeanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(e.getMessage());
                }

            } else {
                // A status outside 200–299 sends the HTTP reason phrase to the listener.
                listener.onFailure(response.message());
            }
        }

        StringBuilder queryString = new StringBuilder();
        // url is overwritten with the comments endpoint, so after prepare it no longer holds the
        // POI url.
        url = "http://web.example/comments";
        if (queryParams2 != null) {
            for (Map.Entry<String, Object> p : queryParams2.entrySet()) {
                // Every pair, the first included, starts with "&", so {page=1} gives "?&page=1";
                // values are URL-encoded.
                queryString.append("&" + p.getKey() + "=" + Uri.encode(String.valueOf(p.getValue())));
            }
            // A null queryParams2 adds no query; an empty map still appends a bare "?".
            url += "?" + queryString.toString();
        }

        Logger.info("ReqPoiDetailsAsyncTask", "请求的url:" + url);
        request = new Request.Builder().url(url).build();
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response != null && response.isSuccessful()) {
            try {
                String json = response.body().string();
                Logger.debug("ReqPoiDetailsAsyncTask", "ReqPoiDetailsAsyncTask response: " + json);
                if (!TextUtils.isEmpty(json)) {
                    List<Comments> commentsList = new ArrayList<Comments>();
                    // Comments come from the "comments" array; a parse error is only printed,
                    // leaving "comments" unset without telling the listener.
                    JSONArray jsonArray = JsonUtil.getJsonArray(json, "comments");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        commentsList.add((Comments) JsonMapper.fromJson(jsonArray.get(i).toString(), Comments.class));
                    }

                    result.put("comments", commentsList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Reuses the client but sends no session headers.
        request = new Request.Builder().url(nearbyUrl).build();
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null != response && response.isSuccessful()) {
            try {
                List<SurroundPOIBean> surroundPoiList = new ArrayList<SurroundPOIBean>();
                String json = response.body().string();
                Logger.debug("ReqPoiDetailsAsyncTask", "ReqPoiDetailsAsyncTask response: " + json);
                if (!TextUtils.isEmpty(json)) {
                    // Nearby results also come from a "pois" array but map to SurroundPOIBean and
                    // are stored as "surroundPOI".
                    JSONArray jsonArray = JsonUtil.getJsonArray(json, "pois");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject poiJson = (JSONObject) jsonArray.get(i);
                        SurroundPOIBean surroundPoi = (SurroundPOIBean) JsonMapper.fromJson(poiJson.toString(), SurroundPOIBean.class);
                        surroundPoiList.add(surroundPoi);
                    }

                    result.put("surroundPOI", surroundPoiList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
