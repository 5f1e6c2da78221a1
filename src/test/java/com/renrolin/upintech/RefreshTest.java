/*
 * Drives the home screen and three screens reached from its personal tab against one backend stub
 * shared by the whole class. Before each test the user 13800000001 is signed in through the stub,
 * and after each test the session is cleared. Each test makes a change either straight at the stub
 * or inside another screen. It then checks that the list or tab shows the change after a pull or
 * after coming back.
 */
package com.renrolin.upintech;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.home.activity.HomeActivity_;
import com.renrolin.upintech.personal.activity.FavoriteActivity_;
import com.renrolin.upintech.personal.activity.NotifiPushActivity_;
import com.renrolin.upintech.personal.activity.SettingActivity_;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.renrolin.upintech.TestSupport.away;
import static com.renrolin.upintech.TestSupport.back;
import static com.renrolin.upintech.TestSupport.call;
import static com.renrolin.upintech.TestSupport.home;
import static com.renrolin.upintech.TestSupport.idle;
import static com.renrolin.upintech.TestSupport.pull;
import static com.renrolin.upintech.TestSupport.text;
import static com.renrolin.upintech.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Lists refreshed by a finger pull, and the tabs of the home screen loaded again when the user
 * comes back to them from another screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    static BackendStub stub;
    UserInfo user;

    @BeforeClass
    public static void startStub() {
        // Started once for the class; the redirect is installed again before each test.
        stub = BackendStub.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void signIn() throws Exception {
        StubRedirect.install(stub.port());
        // The returned user carries the token that the direct stub calls below use.
        user = TestSupport.signIn(stub, "13800000001");
        UserSession.login(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void logOut() {
        // Clears the session, so the next test's sign-in starts from a logged-out app.
        UserSession.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPullOnTheFavouritesShowsABookmarkMadeOnAnotherDevice() throws Exception {
        ActivityController<HomeActivity_> home = home(R.id.personal_tab);
        home.get().findViewById(R.id.relative_personal_collect).performClick();
        Activity favourites = away(home, FavoriteActivity_.class);
        final ViewPager pager = (ViewPager) favourites.findViewById(R.id.viewpager);
        // ViewPager adds its page views only after layout, so the list is looked up once a page
        // exists.
        waitFor(() -> pager.getChildCount() > 0);
        final ListView sights = (ListView) pager.getChildAt(0).findViewById(R.id.favoritelistID);
        // The test expects two bookmarks before the change.
        waitFor(() -> sights.getAdapter() != null && sights.getAdapter().getCount() == 2);

        // The bookmark is made straight at the stub, as another device would make it, so the app
        // learns of it only through the refresh.
        call(stub, "POST", "/bookmarks", user.data_token, "{\"type\":\"spot\",\"typeId\":\"p102\"}");
        // The pull is made on the view that holds the list.
        pull((View) sights.getParent());
        waitFor(() -> sights.getAdapter().getCount() == 3);
    }

    @Test
    public void aNicknameChangedInTheSettingsShowsOnComingBackToPersonal() throws Exception {
        ActivityController<HomeActivity_> home = home(R.id.personal_tab);
        // The nickname at the start; the check after coming back compares against the new one.
        assertEquals("旅行者小王", text(home.get().getWindow().getDecorView(), R.id.user_name_tv));
        home.get().findViewById(R.id.header_setting).performClick();
        final Activity settings = away(home, SettingActivity_.class);
        settings.findViewById(R.id.nickname_item).performClick();
        idle();
        ((EditText) settings.findViewById(R.id.input_name)).setText("老王");
        settings.findViewById(R.id.btn_submit).performClick();
        // Waits until the settings screen shows its nickname row again after the submit.
        waitFor(() -> settings.findViewById(R.id.nickname_item) != null);

        back(home, settings);
        assertEquals("老王", text(home.get().getWindow().getDecorView(), R.id.user_name_tv));
    }

    @Test
    public void readNotificationsLeaveNoBadgeOnComingBackToPersonal() throws Exception {
        final ActivityController<HomeActivity_> home = home(R.id.personal_tab);
        // A push broadcast with a text payload; the badge must appear before the notice screen is
        // opened.
        Intent push = new Intent("com.silnet.upintech");
        push.putExtra("com.avos.avoscloud.Data", "{\"title\":\"新活动\",\"alert\":\"京都红叶季开始了\",\"type\":\"text\"}");
        home.get().sendBroadcast(push);
        waitFor(() -> home.get().findViewById(R.id.notification_num_tv).getVisibility() == View.VISIBLE);
        home.get().findViewById(R.id.btn_notification).performClick();
        Activity notices = away(home, NotifiPushActivity_.class);
        // Tapping the notice and then going back are the steps expected to leave nothing unread.
        notices.findViewById(R.id.layout_notification).performClick();
        idle();
        notices.onBackPressed();
        idle();

        back(home, notices);
        // The badge is checked right after coming back, with no further wait.
        assertEquals(View.GONE, home.get().findViewById(R.id.notification_num_tv).getVisibility());
    }
}
