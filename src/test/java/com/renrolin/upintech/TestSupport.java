package com.renrolin.upintech;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.stub.BackendStub;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: running the main looper, reading the screen, and calls straight to
 * the backend stand-in (to set up its state or read it back).
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper through the next 50 ms of its clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits up to 10 s for the condition, running the main looper between the looks. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("waited 10 s", condition.call());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view below view whose text is text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One request to the stand-in itself, with a token and a JSON body where given. */
    public static String call(BackendStub stub, String method, String path, String token, String json) throws Exception {
        Request.Builder b = new Request.Builder().url("http://127.0.0.1:" + stub.port() + path);
        if (token != null) {
            b.header("x-access-token", token);
        }
        b.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        return new OkHttpClient().newCall(b.build()).execute().body().string();
    }

    /** A seed user signed in on the stand-in, with its login and data tokens. */
    public static UserInfo signIn(BackendStub stub, String phone) throws Exception {
        JSONObject data = new JSONObject(call(stub, "POST", "/user/login", null,
                "{\"phoneNumber\":\"" + phone + "\",\"password\":\"123456\"}")).getJSONObject("data");
        UserInfo user = new UserInfo();
        user.userId = data.getString("userId");
        user.name = data.getString("name");
        user.token = data.getString("token");
        user.data_token = new JSONObject(call(stub, "GET", "/user/applyToken", user.token, null))
                .getJSONObject("data").getString("token");
        return user;
    }
}
