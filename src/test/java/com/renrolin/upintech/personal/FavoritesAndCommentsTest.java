/*
 * Runs the favourites screen, with a tab per kind and opening and deleting rows, and the user's
 * own comments screen against a BackendStub whose address is installed once for the class. Every
 * test starts logged in through Screens.logIn. Tests that delete the seeded bookmarks call
 * restartStub before and, in a finally block, after, so the shared server holds its seed data
 * again for the other tests. filledList searches a view tree for the first ListView with rows,
 * because the favourites tabs are pages of a ViewPager.
 */
package com.renrolin.upintech.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.TestSupport;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.activity.CommentActivity_;
import com.renrolin.upintech.personal.activity.FavoriteActivity_;
import com.renrolin.upintech.personal.bean.BookMark;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;

import android.support.v4.view.ViewPager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.renrolin.upintech.personal.Screens.click;
import static com.renrolin.upintech.personal.Screens.logIn;
import static com.renrolin.upintech.personal.Screens.toast;
import static com.renrolin.upintech.personal.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites (tabs by kind, open, delete) and the user's own comments (list, delete). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesAndCommentsTest {

    /**
     * Shared by all tests; restartStub replaces it with a new server.
     */
    static BackendStub stub;

    @BeforeClass
    public static void startStub() {
        stub = BackendStub.start();
        StubRedirect.install(stub.port());
    }

    @AfterClass
    public static void stopStub() {
        StubRedirect.uninstall();
        stub.stop();
    }

    @Before
    public void signedIn() {
        logIn("13800000001", "123456");
    }

    /** The list of the screen that has rows. */
    static ListView filledList(View root) {
        // A depth-first search that returns the first ListView whose adapter has at least one row.
        // It returns null while none has rows, which lets waitFor poll it.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null && ((ListView) root).getAdapter().getCount() > 0) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = filledList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void favouritesHaveATabPerKindOpenAndDelete() {
        Activity a = Robolectric.buildActivity(FavoriteActivity_.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // Both the pager's adapter and a list with rows must exist before the tabs are read.
        waitFor(() -> pager.getAdapter() != null && filledList(a.getWindow().getDecorView()) != null);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) tabs.add(pager.getAdapter().getPageTitle(i).toString());
        assertEquals(4, tabs.size());
        // The four kinds may come in any order, but the sights must come first.
        assertTrue(tabs.containsAll(java.util.Arrays.asList("景点", "美食", "购物", "游记")));

        // the first tab is the sights: two places
        assertEquals("景点", tabs.get(0));
        ListView list = filledList(a.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("浅草寺", text(row, R.id.cn_title));

        // Tapping a row opens the POI details by action, with the bookmark's POI id.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("common.activity.POIDetailsActivity", open.getAction());
        assertEquals("p101", open.getStringExtra("Id"));

        // The row's action button deletes the bookmark: a toast confirms it, the other sight
        // remains, and the server records a DELETE.
        click(row.findViewById(R.id.action_button));
        waitFor(() -> "删除成功".equals(toast()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("清水寺", text(list.getAdapter().getView(0, null, list), R.id.cn_title));
        assertTrue(stub.requests().stream().anyMatch(r -> r.startsWith("DELETE /bookmarks/")));
        assertTrue(!a.isFinishing());
    }

    /** A fresh stand-in with its seed bookmarks, signed in again, before and after a case that deletes them. */
    static void restartStub() {
        // The redirect is removed before the old server stops and installed again for the new one.
        // The login is repeated so the session matches the new server's state.
        StubRedirect.uninstall();
        stub.stop();
        stub = BackendStub.start();
        StubRedirect.install(stub.port());
        logIn("13800000001", "123456");
    }

    /** The favourites, on the sights tab with its two rows shown. */
    static ListView sights() throws Exception {
        Activity a = Robolectric.buildActivity(FavoriteActivity_.class).setup().get();
        waitFor(() -> filledList(a.getWindow().getDecorView()) != null);
        ListView list = filledList(a.getWindow().getDecorView());
        // Waits until both rows are laid out as children, because callers click getChildAt views
        // directly.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void twoDeletesBeforeTheFirstAnswerLeaveNoRow() throws Exception {
        restartStub();
        try {
            ListView list = sights();
            // both rows are tapped before the stand-in answers the first delete
            synchronized (stub) {
                click(list.getChildAt(0).findViewById(R.id.action_button));
                click(list.getChildAt(1).findViewById(R.id.action_button));
            }
            waitFor(() -> stub.requests().stream().filter(r -> r.startsWith("DELETE /bookmarks/")).count() == 2
                    && list.getAdapter().getCount() == 0);
            // Lets the list lay out again after the adapter empties, so the child count reflects
            // the last answer.
            TestSupport.idle();
            assertEquals(0, list.getChildCount());
        } finally {
            restartStub();
        }
    }

    @Test
    public void aPullAfterTheBookmarksWereDeletedElsewhereShowsNoRow() throws Exception {
        restartStub();
        try {
            ListView list = sights();
            // both sights are deleted on another device
            for (int i = 0; i < 2; i++) {
                // Deletes both sights with the API and the current user's data token, as another
                // device would, using the ids of the adapter's items.
                TestSupport.call(stub, "DELETE", "/bookmarks/" + ((BookMark) list.getAdapter().getItem(i)).id,
                        UserSession.getCurrentUser().data_token, null);
            }
            // The pull goes to the list's parent, the refresh frame, which reloads from the
            // server.
            TestSupport.pull((View) list.getParent());
            TestSupport.idle();
            assertEquals(0, list.getChildCount());
        } finally {
            restartStub();
        }
    }

    @Test
    public void myCommentsListedNewestFirstAndDeleted() {
        Activity a = Robolectric.buildActivity(CommentActivity_.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The five comments arrive newest first; the top row is checked for its title, kind and
        // text.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("筑地寿司店", text(row, R.id.txt_comment_title));
        assertEquals("美食", text(row, R.id.txt_comment_type));
        assertEquals("金枪鱼很新鲜，值得早起。", text(row, R.id.txt_comment_content));

        // The trash icon deletes the comment on the server, four rows remain, and the next comment
        // moves to the top.
        click(row.findViewById(R.id.img_comment_trash));
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("清水寺", text(list.getAdapter().getView(0, null, list), R.id.txt_comment_title));
        assertTrue(stub.requests().stream().anyMatch(r -> r.startsWith("DELETE /comments/")));
        assertEquals(UserSession.getCurrentUser().userId, "u1");
    }
}
