package com.renrolin.upintech.personal;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.renrolin.upintech.TestSupport;
import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.callback.ValueListener;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.task.LoginTask;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the personal tests do on a screen: wait for the main looper, type, click, read toasts. */
final class Screens {

    /**
     * Polls for up to 10 s of real time and fails with "timed out" after that. Between checks it
     * calls TestSupport.step(30) and sleeps 10 ms, so work on other threads gets time to finish.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            TestSupport.step(30);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked because waitFor declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(View v) {
        // Fails if the view has no click listener. The idle then runs whatever the click posted to
        // the main looper.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Signs in through the app's LoginTask, as the login page does. */
    static void logIn(String phone, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", phone);
        params.put("password", password);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still has to set the flag.
        final boolean[] done = {false};
        new LoginTask(RuntimeEnvironment.getApplication(), params, new ValueListener<UserInfo>() {
            @Override
            public void onValue(UserInfo user) {
                UserSession.login(RuntimeEnvironment.getApplication(), user);
                done[0] = true;
            }
        }).execute();
        // Only onValue sets the flag. If the task never delivers a user, this ends in a timeout
        // rather than a wrong session.
        waitFor(() -> done[0]);
        assertTrue(UserSession.isLoggedIn());
    }
}
