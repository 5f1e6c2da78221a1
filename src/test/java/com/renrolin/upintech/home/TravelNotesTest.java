/*
 * Tests the travel-note list and a single note against a BackendStub shared by the class,
 * resetting the redirect and the session before each test as HomeTest does. The list is opened for
 * recommendation r4 and is ready once its first page of 10 rows has loaded and its refresh header
 * has closed. scrollUntil then scrolls in 60 px steps, with short real sleeps and looper steps, to
 * trigger page loads, which are counted from the stub's request log by page number. A note is
 * opened by id and is ready when its progress layout is gone and its menu toggle shows.
 */
package com.renrolin.upintech.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.TestSupport;
import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.home.activity.TravelNoteActivity_;
import com.renrolin.upintech.home.activity.TravelNoteListActivity_;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.search.bean.TravelNoteInfo;
import com.renrolin.upintech.travel.activity.Share2ChatActivity_;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import static com.renrolin.upintech.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The travel-note list (TravelNoteListActivity_ as the home feed's label opens it) and one note
 * (TravelNoteActivity_), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelNotesTest {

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
        StubRedirect.install(stub.port());
        UserSession.logout(RuntimeEnvironment.getApplication());
    }


    /**
     * Returns 0 before an adapter is set, so waitFor can poll the list before its first page
     * arrives.
     */
    static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static long itemRequests(String page) {
        // Counts requests to r4's item pages whose line contains the given page parameter.
        return stub.requests().stream().filter(r -> r.contains("/recommendations/r4/items") && r.contains("page=" + page)).count();
    }

    /** Scrolls the list down a little at a time, as a finger would, until the condition holds or the end is reached. */
    static void scrollUntil(ListView list, Callable<Boolean> condition) throws Exception {
        // Runs up to 400 rounds. Each round scrolls 60 px only while the list can still move down,
        // sleeps 5 ms of real time so work off the main thread can finish, and steps the looper 30
        // ms. The loop ends quietly, so callers assert afterwards. With a condition that is never
        // true, it scrolls to the end and lets loads settle.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            if (list.canScrollList(1)) {
                list.scrollListBy(60);
            }
            Thread.sleep(5);
            TestSupport.step(30);
        }
    }

    static TravelNoteListActivity_ openList() throws Exception {
        // Uses the same action and "Id" extra that the home feed's label sends.
        Intent intent = new Intent("android.upintech.travel.TravelNoteListActivity");
        intent.putExtra("Id", "r4");
        final TravelNoteListActivity_ activity = Robolectric.buildActivity(TravelNoteListActivity_.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.activitytravellist_mlvtravelnotelist);
        // Ten rows is one full first page.
        waitFor(() -> count(list) == 10 && TestSupport.closed(activity.findViewById(R.id.refresh_store_cabinet)));
        return activity;
    }

    @Test
    public void noteListShowsTheNotesAndOpensOne() throws Exception {
        TravelNoteListActivity_ activity = openList();
        ListView list = (ListView) activity.findViewById(R.id.activitytravellist_mlvtravelnotelist);
        assertEquals("全部游记", ((TextView) activity.findViewById(R.id.tvtitle)).getText().toString());
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.element_card_title);
        assertTrue(title.getText().length() > 0);

        // Item 1 of the first page must open note n2 by action and "Id".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals("home.activity.TravelNoteActivity", note.getAction());
        assertEquals("n2", note.getStringExtra("Id"));
    }

    static TravelNoteActivity_ openNote(String id) throws Exception {
        Intent intent = new Intent("home.activity.TravelNoteActivity");
        intent.putExtra("Id", id);
        final TravelNoteActivity_ activity = Robolectric.buildActivity(TravelNoteActivity_.class, intent).setup().get();
        final View toggle = activity.findViewById(R.id.act_travel_note_menu_toggle);
        waitFor(() -> activity.findViewById(R.id.progress_layout).getVisibility() == View.GONE
                && toggle.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void noteShowsItsPageAndIsKeptAndSharedByALoggedInUser() throws Exception {
        TravelNoteActivity_ logOut = openNote("n1");
        // The note's HTML is read from what the activity passed to loadDataWithBaseURL; the
        // assertion prints the whole page if it fails.
        String page = shadowOf((WebView) logOut.findViewById(R.id.act_travel_note_wv_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h1>东京五日自由行：从浅草到涩谷</h1>"));
        logOut.findViewById(R.id.act_travel_note_btn_collect).performClick();
        // Logged out, keeping the note starts the login screen.
        assertEquals(LoginActivity_.class.getName(), shadowOf(logOut).getNextStartedActivity().getComponent().getClassName());

        UserInfo user = TestSupport.signIn(stub, "13800000002");
        UserSession.login(RuntimeEnvironment.getApplication(), user);
        TripStore.saveTrips(RuntimeEnvironment.getApplication(), Collections.singletonList(new TripInfo()), true);
        // The note is opened again after login, so the screen is built with the session present.
        final TravelNoteActivity_ activity = openNote("n1");
        activity.findViewById(R.id.act_travel_note_btn_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful bookmark the button is no longer clickable, and the stub's bookmark
        // list, read with the data token, must contain n1.
        assertFalse(activity.findViewById(R.id.act_travel_note_btn_collect).isClickable());
        assertTrue(TestSupport.call(stub, "GET", "/bookmarks?type=note", user.data_token, null).contains("\"n1\""));

        // share to a trip's chat group
        activity.findViewById(R.id.act_travel_note_btn_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.pop_share_appchat_btn).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Share2ChatActivity_.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets type 2 and the note itself as a serialized extra, and the popup is
        // dismissed.
        assertEquals(2, chat.getIntExtra("type", 0));
        assertEquals("n1", ((TravelNoteInfo) chat.getSerializableExtra("note")).id);
        assertFalse(share.isShowing());
    }

    @Test
    public void loadMoreAfterARefreshAndStopsAtTheEnd() throws Exception {
        TravelNoteListActivity_ activity = openList();
        final ListView list = (ListView) activity.findViewById(R.id.activitytravellist_mlvtravelnotelist);
        // Scrolls until page 2 has been asked for once, then waits until its ten rows have been
        // appended.
        scrollUntil(list, () -> itemRequests("2") == 1);
        waitFor(() -> count(list) == 20);

        // after a pull to refresh the list holds page 1 again and loads page 2 again from its end
        list.setSelection(0);
        TestSupport.pull(activity.findViewById(R.id.refresh_store_cabinet));
        waitFor(() -> count(list) == 10);
        // Reaching the end again after the refresh asks for page 2 a second time.
        scrollUntil(list, () -> count(list) == 20);
        assertEquals(20, count(list));

        // 24 notes in pages of 10: the 4th page is empty, and no 5th is asked for
        scrollUntil(list, () -> itemRequests("4") == 1);
        scrollUntil(list, () -> false);
        list.scrollListBy(-600);
        scrollUntil(list, () -> false);
        assertEquals(24, count(list));
        assertEquals(1, itemRequests("4"));
        assertEquals(0, itemRequests("5"));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        TravelNoteListActivity_ activity = openList();
        final ListView list = (ListView) activity.findViewById(R.id.activitytravellist_mlvtravelnotelist);
        // The redirect changes before any scrolling, so the request for page 2 fails.
        StubRedirect.install(TestSupport.closedPort()); // the network drops as the list reaches its end
        try {
            scrollUntil(list, () -> false);
            // The failed page adds no rows.
            assertEquals(10, count(list));
        } finally {
            StubRedirect.install(stub.port());
        }
        // Scrolling back up and down again reaches the end anew, which asks for page 2 again; now
        // it succeeds.
        list.scrollListBy(-300);
        scrollUntil(list, () -> count(list) == 20);
        assertEquals(20, count(list));
    }
}
