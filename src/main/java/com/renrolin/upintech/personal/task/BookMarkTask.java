/*
 * Fetches the user's bookmarks with a blocking OkHttp GET and parses them into BookMark objects.
 * prepare sends the inherited url with the session's data token and a fixed timezone header, reads
 * the body, takes its "bookmarks" JSON array, maps each element through JsonMapper and stores the
 * list in the inherited result map under "bookmark". A network error, a non-success status and a
 * parse error are each reported through listener.onFailure with a message.
 */
package com.renrolin.upintech.personal.task;

import android.text.TextUtils;

import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.bean.BookMark;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookMarkTask extends BaseRequestTask {

    public BookMarkTask(String url, Map<String, Object> params, Map<String, Object> body, DataListener callback) {
        super(url, params, body, callback);
    }

    @Override
    protected void prepare() {
        // The request carries no query or body from the constructor's params or body maps; only
        // the url and headers are sent.
        OkHttpClient client = HttpUtils.getClient();
        Request request = new Request.Builder()
                .url(url)
                .header("android-version", "1.0")
                .addHeader("x-access-token", UserSession.getCurrentUser().data_token)
                .addHeader("x-timezone", "8")
                .build();
        // Stays null when execute throws, so after onFailure the rest of the method is skipped.
        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        }
        if (response != null) {
            if (response.isSuccessful()) {
                try {
                    // body().string() consumes the body, so the text is kept in json for both
                    // logging and parsing.
                    String json = response.body().string();
                    Logger.debug("ReqBookMarkAsyncTask", "ReqBookMarkAsyncTask response: " + json);
                    List<BookMark> datas = new ArrayList<>();
                    // An empty body adds no "bookmark" entry and reports no failure, so readers of
                    // result must allow for a missing key.
                    if (!TextUtils.isEmpty(json)) {
                        JSONArray jsonArray = JsonUtil.getJsonArray(json, "bookmarks");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                            BookMark bookmark = JsonMapper.fromJson(jsonObj.toString(), BookMark.class);
                            datas.add(bookmark);
                        }
                        // The list is stored only after every element parses; a failure partway
                        // leaves the key unset.
                        result.put("bookmark", datas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(e.getMessage());
                }

            } else {
                // A non-success status is reported with the HTTP reason phrase, not the response
                // body.
                listener.onFailure(response.message());
            }
        }
    }
}
