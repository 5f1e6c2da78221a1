/*
 * Fetches the city list with one blocking GET to url as given, without adding queryParams, and
 * stores the parsed cities in result under "city". An I/O error, a non-2xx status or a parse error
 * is reported through listener.onFailure. An empty body leaves result without a "city" key and
 * reports nothing.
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
 * 查询城市
 */

public class CityListTask extends BaseRequestTask {

    public CityListTask(String url, Map<String, Object> queryParams, Map<String, Object> formParams, DataListener dataListener) {
        super(url, queryParams, formParams, dataListener);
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
            // execute() blocks until the response arrives, so prepare must not run on the main
            // thread.
            cityResponse = cityClient.newCall(cityRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        }
        if (null != cityResponse) {
            if (cityResponse.isSuccessful()) {
                try {
                    // string() reads the whole body into memory at once.
                    String string = cityResponse.body().string();
                    Logger.debug("ReqCityAsyncTask", "ReqCityAsyncTask response: " + string);
                    List<DestinationDetailsBean> citys = new ArrayList<>();
                    if (!TextUtils.isEmpty(string)) {
                        JSONArray jsonArray = JsonUtil.getJsonArray(string, "cities");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            // Each element is re-serialised and mapped to a bean. A non-object
                            // element fails the cast, the catch below reports it, and no list is
                            // stored.
                            DestinationDetailsBean cityBean = JsonMapper.fromJson(((JSONObject) jsonArray.get(i)).toString(), DestinationDetailsBean.class);
                            citys.add(cityBean);
                        }
                        // Stored even when the array is empty, so an empty list differs from a
                        // missing key.
                        result.put("city", citys);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(e.getMessage());
                }
            } else {
                // Passes the HTTP status text of the non-2xx response.
                listener.onFailure(cityResponse.message());
            }
        }
    }
}
