/*
 * Each step feeds the next: logging in with a phone number and password yields a login token, the
 * token buys a data token, and the data token reads and adds bookmarks. The check rests on the
 * bookmark count growing by one. A made-up token at the end must reach the listener's failure
 * path. One BackendStub serves the whole class; it is started, and its port redirected, before any
 * test and torn down after all of them.
 */
package com.renrolin.upintech.common.util;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The app's HTTP calls reach the backend stand-in through the setting (StubRedirect), and its
 * answers come from the stand-in's state.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendSettingTest {

    /**
     * Static because the class-level setup and teardown methods that start and stop it are static.
     */
    private static BackendStub stub;

    @BeforeClass
    public static void startBackend() {
        stub = BackendStub.start();
        // The stub must be running before this line, since its port is only known once it has
        // started.
        StubRedirect.install(stub.port());
    }

    @AfterClass
    public static void stopBackend() {
        StubRedirect.uninstall();
        stub.stop();
    }

    /** The body of a successful call, or "failed". */
    private static final class Answer implements RequestListener {
        /**
         * Holds exactly one outcome and hands it from the callback's thread to the test thread. A
         * second callback on the same Answer would make add throw, because the queue is full.
         */
        final BlockingQueue<String> result = new ArrayBlockingQueue<>(1);

        @Override
        public void onResult(String content) {
            result.add(content);
        }

        @Override
        public void onRequestFailed(Request request, IOException e, HttpResponse response) {
            result.add("failed");
        }

        String take() throws InterruptedException {
            // Gives null if nothing arrives within 10 s. The JSON parse that follows each take
            // then fails the test.
            return result.poll(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void bookmarksOfTheLoggedInUser() throws Exception {
        Map<String, Object> login = new HashMap<>();
        login.put("phoneNumber", "13800000002");
        login.put("password", "123456");
        Answer answer = new Answer();
        HttpUtils.postForm("https://sso.travelapp.example/user/login", login, answer);
        String token = new JSONObject(answer.take()).getJSONObject("data").getString("token");

        Map<String, Object> system = new HashMap<>();
        system.put("system", "webServer");
        answer = new Answer();
        // The login token goes in as the token. The system parameter picks which service the
        // returned data token is for.
        HttpUtils.getWithToken("https://sso.travelapp.example/user/applyToken", system, token, answer);
        String dataToken = new JSONObject(answer.take()).getJSONObject("data").getString("token");

        answer = new Answer();
        HttpUtils.getWithToken("http://web.travel.example/bookmarks", null, dataToken, answer);
        int before = new JSONObject(answer.take()).getJSONArray("bookmarks").length();

        Map<String, Object> mark = new HashMap<>();
        mark.put("type", "spot");
        mark.put("typeId", "p101");
        // Nothing waits on this Answer, so the test cannot tell when the bookmark is stored. The
        // loop below polls for it instead.
        HttpUtils.postJson("http://web.travel.example/bookmarks", mark, dataToken, new Answer());
        JSONArray after;
        long end = System.currentTimeMillis() + 10000;
        // Reads the list again until it differs from the first count or 10 s pass. For example,
        // with 2 bookmarks before, it stops on the first read that returns 3.
        do {
            answer = new Answer();
            HttpUtils.getWithToken("http://web.travel.example/bookmarks", null, dataToken, answer);
            after = new JSONObject(answer.take()).getJSONArray("bookmarks");
        } while (after.length() == before && System.currentTimeMillis() < end);
        assertEquals(before + 1, after.length());

        answer = new Answer();
        // A token the stub never issued must end in onRequestFailed, which this Answer records as
        // "failed".
        HttpUtils.getWithToken("http://web.travel.example/bookmarks", null, "not-a-token", answer);
        assertEquals("failed", answer.take());
    }
}
