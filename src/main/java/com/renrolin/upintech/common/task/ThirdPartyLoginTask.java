/*
 * Sends the platform's stored account as JSON and reads the UserInfo from the answer's data field,
 * marking it with the sign-in type, all on a background thread. The UserInfo's token then goes in
 * the x-access-token header of the second call. A failure of the first call leaves the result
 * null, while a failure of the second leaves a UserInfo whose data_token is null.
 */
package com.renrolin.upintech.common.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import com.renrolin.upintech.common.bean.ApplyToken;
import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.callback.ValueListener;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Signs in with an authorized third-party account: sends the platform's account to url (the
 * account is made on the first sign-in), then trades the login token for a data-service token as
 * LoginTask does. Delivers the UserInfo, or null, on the main thread.
 */
public class ThirdPartyLoginTask extends AsyncTask<Void, Void, UserInfo> {
    private final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private Context context;
    private String url;
    private Platform platform;
    /**
     * The index of the platform among the sign-in choices; the stored type is this plus one.
     */
    private int loginType;
    private ValueListener<UserInfo> callback;

    public ThirdPartyLoginTask(Context context, String url, Platform platform, int loginType, ValueListener<UserInfo> callback) {
        this.context = context;
        this.url = url;
        this.platform = platform;
        this.loginType = loginType;
        this.callback = callback;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        PlatformDb db = platform.getDb();
        // Every value is read from the platform's stored authorization, so this task assumes the
        // platform has already been authorized.
        Map<String, Object> account = new HashMap<>();
        account.put("platform", platform.getName());
        account.put("openId", db.getUserId());
        account.put("token", db.getToken());
        account.put("name", db.getUserName());
        account.put("iconUrl", db.getUserIcon());

        UserInfo userInfo = null;
        // Both calls go through the client from HttpUtils.
        OkHttpClient client = HttpUtils.getClient();
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_MEDIA_TYPE, JsonMapper.toJson(account)))
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                userInfo = JsonMapper.fromJson(JsonUtil.getString(response.body().string(), "data"), UserInfo.class);
                // 0 is kept for the app's own accounts; the login keys start at 0.
                userInfo.type = loginType + 1;
                // The current time in the query makes each request URL differ from the last.
                request = new Request.Builder()
                        .url("https://sso.travelapp.example/user/applyToken?" + System.currentTimeMillis() + "&system=webServer")
                        .header("android-version", "1.6.0")
                        .addHeader("x-access-token", userInfo.token)
                        .build();
                response = client.newCall(request).execute();
                // When this answer is not 2xx, the user is still returned, with data_token left
                // null.
                if (response.isSuccessful()) {
                    ApplyToken applyToken = JsonMapper.fromJson(JsonUtil.getString(response.body().string(), "data"), ApplyToken.class);
                    userInfo.data_token = applyToken.token;
                }
            }
        } catch (IOException e) {
            // An exception returns whatever was set so far: null if the first call failed,
            // otherwise the user without data_token.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    @Override
    protected void onPostExecute(UserInfo userInfo) {
        // Runs on the main thread; the listener also receives null results.
        if (callback != null) {
            callback.onValue(userInfo);
        }
    }
}
