/*
 * Runs Robolectric tests of the home activity against a BackendStub that is started once for the
 * class and shared by every test. Before each test the app's requests are pointed at the stub's
 * port and the session is logged out, so each test starts logged out. Helpers launch the activity
 * as the launcher would, wait until the feed has rows and its pull-to-refresh header has closed,
 * and then read views, started intents, toasts and the stub's request log. Looper time moves only
 * when a helper steps it, except in the back-press test, which sleeps on the wall clock.
 */
package com.renrolin.upintech.home;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.TestSupport;
import com.renrolin.upintech.common.activity.MoreInfoActivity_;
import com.renrolin.upintech.common.activity.WebViewActivity_;
import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.PreferenceHelper;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.home.activity.HomeActivity_;
import com.renrolin.upintech.home.bean.Choices;
import com.renrolin.upintech.home.fragment.HomeFragment;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.personal.fragment.PersonalFragment;
import com.renrolin.upintech.search.fragment.SearchFragment;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;
import com.renrolin.upintech.travel.fragment.TravelFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.renrolin.upintech.TestSupport.call;
import static com.renrolin.upintech.TestSupport.signIn;
import static com.renrolin.upintech.TestSupport.text;
import static com.renrolin.upintech.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (the manifest's launcher HomeActivity_ with its tabs), the home feed and the web page,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * One stub serves every test in the class; it is started before the first test and stopped
     * after the last.
     */
    static BackendStub stub;

    @BeforeClass
    public static void startStub() {
        stub = BackendStub.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void redirect() {
        // The offline test points the app at a closed port, so each test resets the target to this
        // stub's port before it runs.
        StubRedirect.install(stub.port());
        // Clears any signed-in user so every test begins logged out; the saved-user test writes
        // its own user before launching.
        UserSession.logout(RuntimeEnvironment.getApplication());
    }

    // ---- helpers

    static void idleFor(long millis) {
        // Time moves through TestSupport.step, so the clock advances in 16 ms slices with a
        // bounded number of tasks run in each.
        TestSupport.step(millis);
    }


    /** Starts the app as the launcher does: the activity the manifest names for MAIN/LAUNCHER. */
    static HomeActivity_ launch(Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) throws if the manifest declares no MAIN/LAUNCHER activity, and the assertion
        // fails if it names a different one.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        assertEquals(HomeActivity_.class.getName(), launcher.activityInfo.name);
        if (extras != null) {
            // Extras are put on the launch intent itself, so the activity finds them in its
            // starting intent, e.g. from=newMsg in the push test.
            intent.putExtras(extras);
        }
        // setup() creates, starts, resumes and shows the activity, so its views and first fragment
        // exist when it returns.
        return Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
    }

    /** Launches the app and waits for the home feed. */
    static HomeActivity_ launchWithFeed() throws Exception {
        final HomeActivity_ activity = launch(null);
        // the feed refreshes itself 100 ms after it is built; its header closes again after that
        idleFor(200);
        // More than one row is required because the header alone counts as a row. The header must
        // also be closed so that a later pull is not swallowed by a refresh still running. waitFor
        // gives up after 10 s.
        waitFor(() -> feedRows(activity) > 1 && TestSupport.closed(activity.findViewById(R.id.fragment_home_refresh_layout)));
        return activity;
    }

    static ListView feed(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_home_page);
    }

    static int feedRows(Activity activity) {
        ListView list = feed(activity);
        // Returns 0 both when the list is not inflated (another fragment is shown) and when it has
        // no adapter yet, so waitFor conditions can poll it from the very start.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Scrolls the feed to the row and returns its view on screen. */
    static View row(ListView list, int position) {
        // setSelection scrolls the row into view, and the 20 ms step lets the list lay out before
        // a child is read.
        list.setSelection(position);
        idleFor(20);
        // Child indexes count from the first visible row: position 5 with first visible 3 gives
        // child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static long feedRequests() {
        // Matches any GET whose path starts with /recommendations; the refresh test compares the
        // count before and after a pull rather than an absolute value.
        return stub.requests().stream().filter(r -> r.startsWith("GET /recommendations")).count();
    }


    static String shownFragment(HomeActivity_ activity) {
        // Finds the fragment by its simple class name, so assertions compare strings such as
        // "HomeFragment"; this throws if main_content holds no fragment.
        return activity.getFragmentManager().findFragmentById(R.id.main_content).getClass().getSimpleName();
    }



    // ---- jobs

    @Test
    public void startShowsTheHomeFeedOfTheBackend() throws Exception {
        HomeActivity_ activity = launchWithFeed();
        assertEquals("HomeFragment", shownFragment(activity));
        ListView list = feed(activity);
        ViewPager banner = (ViewPager) activity.findViewById(R.id.viewpager);
        // The banner pager has exactly the three items of the stub's feed.
        assertEquals(3, banner.getAdapter().getCount());
        // header, three recommendation cards, the travel-note label and its four notes
        assertEquals(9, list.getAdapter().getCount());
        // Rows follow the count of nine: 0 is the header, 1 to 3 are the cards, 4 is the label and
        // 5 to 8 are the notes.
        View hotCities = row(list, 1);
        assertEquals("热门城市/Hot Cities", text(hotCities, R.id.recomendcard_title));
        List<String> titles = new ArrayList<>();
        for (int id : new int[]{R.id.firstTitle, R.id.secondTitle, R.id.thirdTitle}) titles.add(text(hotCities, id));
        assertEquals(List.of("东京", "曼谷", "巴黎"), titles);
        assertEquals("精选游记/Travel Notes", text(row(list, 4), R.id.tagtagTitle));
        assertEquals("东京五日自由行：从浅草到涩谷", text(row(list, 5), R.id.element_card_title));

        // a pull to refresh (once the first one has closed) asks the backend again and keeps the feed
        idleFor(1000);
        // The baseline is read after the first refresh has settled, so exactly one more feed GET
        // shows that the pull caused it.
        final long before = feedRequests();
        // The drag starts at the top of the list, so row 0 is selected before the pull.
        list.setSelection(0);
        TestSupport.pull(activity.findViewById(R.id.fragment_home_refresh_layout));
        waitFor(() -> feedRequests() == before + 1);
        idleFor(200);
        // Still nine rows after the refresh: the new feed replaces the old one and is not appended
        // to it.
        assertEquals(9, list.getAdapter().getCount());
    }

    @Test
    public void tabsSwitchAndTheSearchFieldOpensSearch() throws Exception {
        HomeActivity_ activity = launchWithFeed();
        activity.findViewById(R.id.travel_tab).performClick();
        idleFor(50);
        assertEquals("TravelFragment", shownFragment(activity));
        // The search bar is hidden while the travel tab is shown and comes back with the home tab.
        assertEquals(View.GONE, activity.findViewById(R.id.search_bar).getVisibility());

        // a logged-out user is sent to log in
        activity.findViewById(R.id.personal_tab).performClick();
        // A logged-out user's tap starts the login screen instead of switching fragments, so the
        // travel fragment stays shown.
        assertEquals(LoginActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("TravelFragment", shownFragment(activity));

        activity.findViewById(R.id.home_tab).performClick();
        idleFor(50);
        assertEquals("HomeFragment", shownFragment(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_bar).getVisibility());

        // the search field opens the search page; cancel closes it
        activity.findViewById(R.id.search_edit).performClick();
        idleFor(50);
        assertEquals("SearchFragment", shownFragment(activity));
        // While search is shown the bottom bar is INVISIBLE; cancel brings it back to VISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        activity.findViewById(R.id.cancel_button).performClick();
        idleFor(50);
        assertEquals("HomeFragment", shownFragment(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void theBannerTurnsWhileItsFeedIsShownAndStopsWhenItIsLeft() throws Exception {
        HomeActivity_ activity = launchWithFeed();
        ViewPager banner = (ViewPager) activity.findViewById(R.id.viewpager);
        // back from the search the same feed is shown and its banner turns on
        activity.findViewById(R.id.search_edit).performClick();
        idleFor(50);
        activity.findViewById(R.id.cancel_button).performClick();
        idleFor(50);
        // The banner position is sampled, then 4.1 s of looper time is stepped; a turning banner
        // must have moved in that span.
        int item = banner.getCurrentItem();
        idleFor(4100);
        assertNotEquals(item, banner.getCurrentItem());
        // another tab drops the feed, and its banner stops
        activity.findViewById(R.id.travel_tab).performClick();
        idleFor(50);
        // After the tab switch the pager view still exists, but stepping the same span must leave
        // its position unchanged.
        item = banner.getCurrentItem();
        idleFor(4100);
        assertEquals(item, banner.getCurrentItem());
    }

    @Test
    public void savedUserIsLoggedInAgainAndANewMessageOpensTravel() throws Exception {
        UserInfo user = signIn(stub, "13800000001");
        // The signed-in user is stored as JSON under the "userinfo" preference before launch, so
        // the app restores the session on start without a login screen.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "userinfo", JsonMapper.toJson(user));
        HomeActivity_ activity = launchWithFeed();
        assertTrue(UserSession.isLoggedIn());
        // "u1" is the user id the stub returned when signIn logged in with this phone number.
        assertEquals("u1", UserSession.getCurrentUser().userId);
        activity.findViewById(R.id.personal_tab).performClick();
        idleFor(50);
        // Logged in, the personal tab shows its fragment instead of starting login as it did in
        // the tabs test.
        assertEquals("PersonalFragment", shownFragment(activity));

        Intent push = new Intent();
        push.putExtra("from", "newMsg");
        // A second activity is launched with from=newMsg; it must open straight on the travel tab
        // with the search bar gone.
        HomeActivity_ fromPush = launch(push);
        idleFor(50);
        assertEquals("TravelFragment", shownFragment(fromPush));
        assertEquals(View.GONE, fromPush.findViewById(R.id.search_bar).getVisibility());
    }

    @Test
    public void feedItemsOpenTheirScreens() throws Exception {
        HomeActivity_ activity = launchWithFeed();
        ListView list = feed(activity);

        ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the queue, so each check below sees only
        // the intent of the click just before it.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("东京五日自由行", ((Choices) web.getSerializableExtra("note")).title);

        row(list, 1).findViewById(R.id.firstImage).performClick();
        Intent city = shadowOf(activity).getNextStartedActivity();
        // Screens other than the web page are started by action string, with the target's id in
        // the "Id" extra.
        assertEquals("search.activity.CityActivity", city.getAction());
        assertEquals("tokyo", city.getStringExtra("Id"));
        row(list, 2).findViewById(R.id.thirdImage).performClick();
        Intent poi = shadowOf(activity).getNextStartedActivity();
        assertEquals("common.activity.POIDetailsActivity", poi.getAction());
        assertEquals("p601", poi.getStringExtra("Id"));
        row(list, 3).findViewById(R.id.secondImage).performClick();
        assertEquals("search.activity.CountryActivity", shadowOf(activity).getNextStartedActivity().getAction());

        row(list, 4).findViewById(R.id.tagMoreButton).performClick();
        Intent notes = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.upintech.travel.TravelNoteListActivity", notes.getAction());
        assertEquals("r4", notes.getStringExtra("Id"));
        row(list, 5).findViewById(R.id.element_card_img).performClick();
        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals("home.activity.TravelNoteActivity", note.getAction());
        assertEquals("n1", note.getStringExtra("Id"));

        // "more" of the hot cities lists all of them, and each opens its city
        row(list, 1).findViewById(R.id.buttonMore).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("common.activity.MoreInfoActivity_", more.getAction());
        // The "more" intent is replayed into a real MoreInfoActivity_, which loads its grid from
        // the stub.
        final MoreInfoActivity_ moreInfo = Robolectric.buildActivity(MoreInfoActivity_.class, more).setup().get();
        final GridView grid = (GridView) moreInfo.findViewById(R.id.more_info_recommendations);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("热门城市", ((TextView) moreInfo.findViewById(R.id.more_info_title)).getText().toString());
        assertEquals(5, grid.getAdapter().getCount());
        // The 20 ms step lets the grid lay out its children so that getChildAt(4) is not null.
        idleFor(20);
        // Position 4 is the fifth and last of the five cities; its click must start that city's
        // screen.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Intent nice = shadowOf(moreInfo).getNextStartedActivity();
        assertEquals("search.activity.CityActivity", nice.getAction());
        assertEquals("nice", nice.getStringExtra("Id"));
    }

    @Test
    public void theBannerOpensItsWebPageWhichSharesIt() throws Exception {
        HomeActivity_ home = launchWithFeed();
        ((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The banner's intent is replayed into WebViewActivity_, which reads the note's title and
        // URL from it.
        WebViewActivity_ activity = Robolectric.buildActivity(WebViewActivity_.class, intent).setup().get();
        assertEquals("京都赏枫之旅", ((TextView) activity.findViewById(R.id.wv_webview_title)).getText().toString());
        WebView page = (WebView) activity.findViewById(R.id.wv_webview_);
        assertEquals("http://web.tripguide.example/notes/n2", shadowOf(page).getLastLoadedUrl());
        // the page arrives (what the web engine tells the page client)
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_layout).getVisibility());

        // share to a platform through the share stand-in, then copy the link
        activity.findViewById(R.id.wv_share).performClick();
        // Each share tap is followed by a fresh read of the latest popup, since the first one was
        // dismissed after sharing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.home_share_grid);
        idleFor(20);
        assertEquals(9, grid.getAdapter().getCount());
        // Item 4 of the nine share targets must report success by toast and dismiss the popup.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        activity.findViewById(R.id.wv_share).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        grid = (GridView) popup.getContentView().findViewById(R.id.home_share_grid);
        idleFor(20);
        // Item 8 copies the page's link to the clipboard instead of sharing it.
        grid.performItemClick(grid.getChildAt(8), 8, 8);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://web.travelapp.example/notes/n2", clipboard.getText().toString());
    }

    // ---- rules

    @Test
    public void backWalksBackAndASecondPressWithinTwoSecondsExits() throws Exception {
        HomeActivity_ activity = launchWithFeed();
        activity.findViewById(R.id.search_edit).performClick();
        idleFor(50);
        // The first back press from search only returns to the home feed and does not finish the
        // activity.
        activity.onBackPressed();
        idleFor(50);
        assertEquals("HomeFragment", shownFragment(activity));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The first back press on the home feed only shows the warning toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // the app reads the wall clock: a press 2.1 s later only warns again, one right after exits
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Exiting also kills the process, which ShadowProcess records rather than performing.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theCachedFeedIsShownWhenTheBackendFails() throws Exception {
        // A first launch fills the feed cache from the stub before the backend goes away.
        launchWithFeed();
        idleFor(200);
        // A port with no listener makes every request fail at once, as with no network.
        StubRedirect.install(TestSupport.closedPort());
        try {
            final HomeActivity_ offline = launch(null);
            // The rows must come from the cache, because no request can reach the stub now.
            waitFor(() -> feedRows(offline) == 9);
            // After another 500 ms the failed refresh must still have left all nine cached rows
            // and the three banner items.
            idleFor(500);
            assertEquals(9, feedRows(offline));
            assertEquals("热门城市/Hot Cities", text(row(feed(offline), 1), R.id.recomendcard_title));
            assertEquals(3, ((ViewPager) offline.findViewById(R.id.viewpager)).getAdapter().getCount());
        } finally {
            // Restored in finally so a failed assertion does not leave later tests offline.
            StubRedirect.install(stub.port());
        }
    }
}
