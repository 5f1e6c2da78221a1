package com.renrolin.upintech;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.home.activity.HomeActivity_;
import com.renrolin.upintech.stub.BackendStub;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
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
        step(50);
    }

    /**
     * Runs the main looper through the next millis of its clock, 16 ms at a time. A pull-to-refresh
     * header scrolls by posting itself again until its time is up, which idleFor runs without end
     * at one instant; here at most 100 tasks run before the clock moves on.
     */
    public static void step(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        while (true) {
            for (int i = 0; i < 100; i++) {
                Duration next = looper.getNextScheduledTaskTime();
                if (next.isZero() || next.toMillis() > SystemClock.uptimeMillis()) {
                    break;
                }
                looper.runOneTask();
            }
            long left = end - SystemClock.uptimeMillis();
            if (left <= 0) {
                return;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(16, left)));
        }
    }

    /**
     * A finger drags the pull-to-refresh layout down by 600 px and lets go; then waits until the
     * refresh (if one began) has ended and the header has closed.
     */
    public static void pull(final View refreshLayout) throws Exception {
        idle();
        dragDown(refreshLayout);
        waitFor(() -> closed(refreshLayout));
    }

    /** The finger of pull: down, 600 px of moves and up, all at once, with no clock stepped. */
    public static void dragDown(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 610, 0));
    }

    /** A local port nothing listens on: requests sent there fail at once, as with no network. */
    public static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * True when the pull-to-refresh layout is not refreshing and its header is closed and still
     * (while it moves, it has posted itself to run now).
     */
    public static boolean closed(View refreshLayout) {
        PtrFrameLayout layout = (PtrFrameLayout) refreshLayout;
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        return !layout.isRefreshing() && layout.getContentView().getTop() == 0
                && (next.isZero() || next.toMillis() > SystemClock.uptimeMillis());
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

    /** The home screen, on the tab with this id. */
    public static ActivityController<HomeActivity_> home(int tab) {
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        home.get().findViewById(tab).performClick();
        idle();
        return home;
    }

    /** The screen the home screen has just started comes to the front; home goes to the back. */
    public static <T extends Activity> T away(ActivityController<HomeActivity_> home, Class<T> expected) {
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        home.pause().stop();
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The other screen is closed and the home screen is in front again. */
    public static void back(ActivityController<HomeActivity_> home, Activity other) {
        other.finish();
        home.restart().resume();
        idle();
    }

    /** The camera app: writes a picture where the started intent tells it to and answers OK. */
    public static Uri takePicture(Activity from) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = from.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(36, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(from).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return output;
    }
}
