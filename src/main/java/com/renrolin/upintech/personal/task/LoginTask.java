/*
 * Logs a user in on a background thread in two requests and hands the resulting UserInfo to a
 * ValueListener on the main thread. login posts the params map as JSON to the login endpoint and
 * reads its "data" field into a UserInfo. It then calls the token endpoint with that user's token
 * and copies the returned token into userInfo.data_token. The result is null when the first step
 * fails or throws; when only the second step fails, the UserInfo comes back without data_token.
 */
package com.renrolin.upintech.personal.task;

import android.content.Context;
import android.os.AsyncTask;

import com.renrolin.upintech.common.callback.ValueListener;
import com.renrolin.upintech.common.bean.ApplyToken;
import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

public class LoginTask extends AsyncTask<Void, Void, UserInfo> {
    /**
     * Media type for the JSON login body, with the UTF-8 charset sent in the Content-Type header.
     */
    private final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private ValueListener callback;
    private Context context;
    /**
     * Login fields for the first request, serialized as-is by JsonMapper; supplied once through
     * the constructor.
     */
    private Map<String, Object> params;

    public LoginTask(Context context, Map<String, Object> params, ValueListener callback) {
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        // The Void arguments carry nothing; login works only from the params field set in the
        // constructor.
        return login(params);
    }

    protected UserInfo login(Void... params) {
        UserInfo userInfo = null;
        OkHttpClient client = HttpUtils.getClient();
        String json = JsonMapper.toJson(this.params);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request request = new Request.Builder()
                .url("https://sso.travelapp.example/user/login")
                .post(body)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String response_json = response.body().string();
                // Only the "data" field of the response becomes the UserInfo; its token authorizes
                // the second request.
                userInfo = JsonMapper.fromJson(JsonUtil.getString(response_json, "data"), UserInfo.class);
                // Exchange the login token for a token of the data service
                request = new Request.Builder()
                        .url("https://sso.travelapp.example/user/applyToken?" + System.currentTimeMillis() + "&system=webServer")
                        .header("android-version", "1.6.0")
                        .addHeader("x-access-token", userInfo.token)
                        .build();
                // The second call reuses the same client; a failure status here leaves userInfo
                // returned without data_token.
                response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    String data_response_json = response.body().string();
                    ApplyToken apply_token = JsonMapper.fromJson(JsonUtil.getString(data_response_json, "data"), ApplyToken.class);
                    userInfo.data_token = apply_token.token;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;

    }

    @Override
    protected void onPostExecute(UserInfo userInfo) {
        // onPostExecute runs on the main thread, so the listener may update views directly.
        notifyCallback(userInfo);
    }

    protected void notifyCallback(UserInfo userInfo) {
        // With no callback the result is dropped.
        if (callback != null) {
            callback.onValue(userInfo);
        }
    }
}
