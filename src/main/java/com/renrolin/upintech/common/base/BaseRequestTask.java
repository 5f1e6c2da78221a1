package com.renrolin.upintech.common.base;

import android.net.Uri;
import android.os.AsyncTask;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request run off the main thread: the query parameters are added to url and the body
 * parameters made into a JSON requestBody, then prepare() makes the calls and fills result. The
 * listener gets result on the main thread unless prepare reported a failure.
 */
public abstract class BaseRequestTask<T extends Map<String, Object>> extends AsyncTask<Object, Void, Map<String, Object>> {

    protected static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    protected final OkHttpClient client = HttpUtils.getClient();
    protected String url;
    protected Map<String, Object> queryParams;
    protected Map<String, Object> bodyParams;
    protected RequestBody requestBody;
    protected DataListener listener;
    protected Map<String, Object> result = new HashMap<>();

    private final DataListener callback;
    /**
     * Set when prepare reports a failure through listener, and read on the main thread in
     * onPostExecute.
     */
    private volatile boolean failed;

    public BaseRequestTask(String url, Map<String, Object> queryParams, Map<String, Object> bodyParams, DataListener listener) {
        this.url = url;
        this.queryParams = queryParams;
        this.bodyParams = bodyParams;
        this.callback = listener;
        // Subclasses report through listener, not callback. Its onFailure marks the task failed,
        // which keeps onPostExecute from also delivering a success.
        this.listener = listener == null ? null : new DataListener() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errorMessage) {
                failed = true;
                callback.onFailure(errorMessage);
            }
        };
    }

    /**
     * Sets url to baseUrl with the params as its query.
     */
    protected void buildUrl(String baseUrl, Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The first entry adds '?' and the others '&'. Values are encoded, keys are not,
                // and a null value becomes "null". For example page=1 and q="a b" give
                // base?page=1&q=a%20b, in the map's order. baseUrl should carry no query of its
                // own.
                query.append(query.length() == 0 ? "?" : "&").append(entry.getKey()).append("=").append(Uri.encode(String.valueOf(entry.getValue())));
            }
        }
        url = baseUrl + query;
    }

    protected void buildBody(Map<String, Object> bodyParams) {
        // With no body params the body is empty but still typed JSON.
        requestBody = RequestBody.create(JSON_MEDIA_TYPE, bodyParams == null ? "" : JsonMapper.toJson(bodyParams));
    }

    /**
     * Makes a GET request to the url and returns its response.
     */
    protected Response doCall(String url) throws IOException {
        // This blocks, so call it only from prepare on the worker thread.
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    protected abstract void prepare();

    /**
     * Takes Object params: most tasks extend the raw type, whose execute() hands over an Object[].
     */
    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        // A null url is left as it is, for tasks that build their own URLs in prepare.
        if (url != null) {
            buildUrl(url, queryParams);
        }
        // The body is built for every task, even one that only makes GET calls.
        buildBody(bodyParams);
        prepare();
        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> data) {
        if (callback != null && !failed && !isCancelled()) {
            callback.onSuccess(data);
        }
    }
}
