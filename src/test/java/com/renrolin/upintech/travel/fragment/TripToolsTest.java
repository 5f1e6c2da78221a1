package com.renrolin.upintech.travel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.LocalTodoStore;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;
import com.renrolin.upintech.travel.activity.EditTodoActivity_;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.renrolin.upintech.TestSupport.call;
import static com.renrolin.upintech.TestSupport.findText;
import static com.renrolin.upintech.TestSupport.signIn;
import static com.renrolin.upintech.TestSupport.text;
import static com.renrolin.upintech.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trip tools as EditTripFragment opens them (navigator.show(ToolsFragment.class, {tripId}, 2)),
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TripToolsTest {

    /**
     * Shared by every test in the class; started in startStub and replaced by
     * translatorTranslatesAndReportsAFailure after it stops it.
     */
    static BackendStub stub;
    /**
     * Set by showTools; tests pause it to make the tools screen lose the foreground.
     */
    ActivityController<Activity> host;
    /**
     * Reassigned by showTools, so after that call it refers to the screen's activity, not to any
     * activity a test built earlier.
     */
    Activity activity;

    @BeforeClass
    public static void startStub() {
        // Started once per class rather than per test, so trips and to-dos created by one test
        // stay on the server for the next.
        stub = BackendStub.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void redirect() {
        // Reinstalled before each test because the translator test can replace the server with one
        // on another port.
        StubRedirect.install(stub.port());
    }

    @After
    public void logout() {
        // Runs even when no one signed in; the activity from the last showTools or test setup
        // serves as the context.
        UserSession.logout(activity);
    }

    // ---- helpers

    void showTools(String tripId) {
        // setup() takes the activity through create, start and resume, so the fragment is shown in
        // a resumed host.
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
        FrameLayout container = new FrameLayout(activity);
        // The id must match the one handed to FragmentSwitcher below and the findFragmentById(42)
        // lookup in the converter test.
        container.setId(42);
        activity.setContentView(container);
        Bundle args = new Bundle();
        args.putString("tripId", tripId);
        // The trip id reaches the fragment only through the "tripId" argument.
        new FragmentSwitcher(activity, 42).show(ToolsFragment.class, args, 2);
        // The fragment transaction and the first layout are posted to the main looper, so they
        // have run only after this.
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper right now; tests call it after clicks whose
        // effects are posted rather than applied at once.
        shadowOf(Looper.getMainLooper()).idle();
    }



    /** Clicks the button with this text in the dialog shown last, after typing into its field. */
    static void answerDialog(int fieldId, String input, String button) {
        // The dialog opened by the click just before; whichever dialog was shown most recently
        // answers.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Views inside a dialog live in its window, not in the activity's, so they are looked up
        // from the dialog's decor view.
        View root = dialog.getWindow().getDecorView();
        ((EditText) root.findViewById(fieldId)).setText(input);
        // The button is found by its label, so a change of that text breaks the lookup.
        findText(root, button).performClick();
        idle();
    }


    /** Signs u1 in on the stand-in, creates a trip there and returns its id. */
    String signInWithTrip(Context context) throws Exception {
        // The phone number selects the user on the server; the returned UserInfo carries the
        // data_token that later calls send.
        UserInfo user = signIn(stub, "13800000001");
        // Stores the user as the current session so the fragment and backendTodos both use this
        // token.
        UserSession.login(context, user);
        // The POST answer wraps the new trip in a "trips" array; its first element is the trip
        // just made.
        return new JSONObject(call(stub, "POST", "/trips", user.data_token, "{\"cn_title\":\"东京五日\"}"))
                .getJSONArray("trips").getJSONObject(0).getString("id");
    }

    String backendTodos(String tripId) throws Exception {
        // Needs a signed-in session for the token, and sends no body since this is a GET.
        return call(stub, "GET", "/trips/" + tripId + "/todos", UserSession.getCurrentUser().data_token, null);
    }

    // ---- jobs

    @Test
    public void toolsPageTurnsBetweenTheTools() {
        // No one is signed in and no trip exists under "t1"; only the paging is checked.
        showTools("t1");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.frame_tools);
        assertEquals(0, pager.getCurrentItem());
        // Page 0 is the to-do list, so its view is on screen before any tab is touched.
        assertTrue(activity.findViewById(R.id.list_toDo).isShown());

        // Each tab header moves the ViewPager to its page: relative_parities to 1,
        // relative_translate to 2.
        activity.findViewById(R.id.relative_parities).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.relative_translate).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // The translate page's result view exists in the hierarchy once page 2 is current.
        assertTrue(activity.findViewById(R.id.txt_translate_result) != null);
    }

    @Test
    public void todoListIsEditedCheckedAndKeptOnDeviceAndBackend() throws Exception {
        // An activity is needed as the context for signing in before showTools builds the real
        // host; showTools then replaces this one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // tripId is final so the waitFor lambdas below can read it.
        final String tripId = signInWithTrip(activity);
        // Opening the tools makes the fragment fetch the trip's to-dos from the server and store
        // them on the device.
        showTools(tripId);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list_toDo);
        // the trip's (empty) list has come from the backend and is kept on the device
        waitFor(() -> LocalTodoStore.get(activity).getAsString("todo_" + tripId) != null);

        // a new group, then its editor opened from the group's "编辑"
        activity.findViewById(R.id.txt_add_new_todo).performClick();
        idle();
        // The new group is the first child row, with the default name "新清单" and a count of
        // checked/total items.
        View group = list.getChildAt(0);
        assertEquals("新清单", text(group, R.id.txt_list_name));
        assertEquals("0/0", text(group, R.id.txt_list_num));
        // A click on the group row expands it; only an expanded group shows its edit action.
        list.performItemClick(group, 0, 0);
        idle();
        View setting = list.getChildAt(0).findViewById(R.id.txt_todo_setting);
        assertEquals(View.VISIBLE, setting.getVisibility());
        setting.performClick();
        // Robolectric records the start instead of launching the activity, so the test builds the
        // editor itself from this Intent.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTodoActivity_.class.getName(), edit.getComponent().getClassName());

        // two items; an empty text is refused
        ActivityController<EditTodoActivity_> editor = Robolectric.buildActivity(EditTodoActivity_.class, edit).setup();
        // Rows of the editor's item list; each iteration below works on row i.
        ListView items = (ListView) editor.get().findViewById(R.id.todo_list);
        assertEquals("新清单", text(editor.get().getWindow().getDecorView(), R.id.todo_title));
        String[] names = {"护照", "充电器"};
        // For i = 0 and 1 the row is tapped, its text opens an input dialog, an empty answer is
        // refused with a toast, and a second answer sets the name.
        for (int i = 0; i < names.length; i++) {
            items.performItemClick(items.getChildAt(i), i, i);
            idle();
            items.getChildAt(i).findViewById(R.id.text_todo).performClick();
            answerDialog(R.id.edit, "", "确定");
            assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
            items.getChildAt(i).findViewById(R.id.text_todo).performClick();
            answerDialog(R.id.edit, names[i], "确定");
            assertEquals(names[i], text(items.getChildAt(i), R.id.text_todo));
        }
        // Taking the editor through pause, stop and destroy stands for leaving it; the list shows
        // "0/2" afterwards, so the items reach the list by then.
        editor.pause().stop().destroy();
        idle();

        // back on the list: check the first item
        assertEquals("0/2", text(list.getChildAt(0), R.id.txt_list_num));
        // Position 1 is the first item under the expanded group 0 (the group row is position 0),
        // so the tap checks 护照.
        list.performItemClick(list.getChildAt(1), 1, 0);
        idle();
        // The group count reads checked/total: 1 of the 2 items is now checked.
        assertEquals("1/2", text(list.getChildAt(0), R.id.txt_list_num));
        // Looked up from the activity's decor view, this id gives the screen-wide summary rather
        // than the group row's count.
        assertEquals("已完成 1/2", text(activity.getWindow().getDecorView(), R.id.txt_list_num));

        // leaving the screen keeps it on the backend and on the device
        host.pause();
        // The save to the server is asynchronous, so the test polls until a checked item
        // ("status":1) shows up there.
        waitFor(() -> backendTodos(tripId).contains("\"status\":1"));
        assertTrue(backendTodos(tripId).contains("充电器"));
        assertTrue(LocalTodoStore.get(activity).getAsString("todo_" + tripId).contains("护照"));
    }

    @Test
    public void leavingTheToDoListBeforeItArrivesKeepsTheTripsToDos() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String tripId = signInWithTrip(activity);
        // Puts one group, 证件, on the server before the screen opens, so the test can tell whether
        // that list survives.
        call(stub, "POST", "/trips/" + tripId + "/todos", UserSession.getCurrentUser().data_token,
                "[{\"content\":\"证件\",\"completed\":0}]");

        // the screen is left before the stand-in answers (while held, it answers no request)
        synchronized (stub) {
            // Built and paused while the lock is held, so the pause comes before the fragment gets
            // its to-do answer.
            showTools(tripId);
            // The screen is paused while the fetch is still waiting for its answer.
            host.pause();
        }
        // Right after the lock is released nothing has been stored yet, since the answer has not
        // been handled.
        assertNull(LocalTodoStore.get(activity).getAsString("todo_" + tripId));
        // Once the held request is answered, the list is stored even though the screen has already
        // been left.
        waitFor(() -> LocalTodoStore.get(activity).getAsString("todo_" + tripId) != null);
        assertTrue(LocalTodoStore.get(activity).getAsString("todo_" + tripId).contains("证件"));
        // The server still has 证件, so leaving early did not overwrite the trip's to-dos with an
        // empty list.
        assertTrue(backendTodos(tripId).contains("证件"));
    }

    @Test
    public void todoGroupsOpenOneAtATimeAndCountCheckedItems() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is put on the device before the screen opens, so the fragment shows it without
        // a signed-in user. Group 证件 has 护照 (status 0) and 签证 (status 1), which gives "1/2"; 衣物
        // has no items, which gives "0/0".
        LocalTodoStore.get(activity).put("todo_t9", "[{\"content\":\"证件\",\"completed\":1,\"todo_items\":["
                + "{\"content\":\"护照\",\"status\":0},{\"content\":\"签证\",\"status\":1}]},{\"content\":\"衣物\",\"completed\":0}]");
        // "t9" matches the key written just above.
        showTools("t9");
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list_toDo);
        View root = activity.getWindow().getDecorView();
        // Child rows follow display order: with all groups closed, row 0 is 证件 and row 1 is 衣物.
        assertEquals("1/2", text(list.getChildAt(0), R.id.txt_list_num));
        assertEquals("0/0", text(list.getChildAt(1), R.id.txt_list_num));
        // The summary adds up all groups: 1 checked of 2 items, since 衣物 adds nothing.
        assertEquals("已完成 1/2", text(root, R.id.txt_list_num));

        // opening the second group closes the first; only the open one offers its editor
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Group 0 is now open, so the rows are 证件, 护照, 签证, 衣物.
        idle();
        // Position 3 is the 衣物 group row, with group id 1, while group 0 is still open.
        list.performItemClick(list.getChildAt(3), 3, 1);
        idle();
        // Only one group stays expanded: opening 衣物 closed 证件.
        assertTrue(list.isGroupExpanded(1) && !list.isGroupExpanded(0));
        // After the collapse, row 0 is 证件 and row 1 is 衣物; the edit action shows only on the open
        // group.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.txt_todo_setting).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.txt_todo_setting).getVisibility());

        // a tap checks and unchecks; a checked item deleted leaves the count
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Group 0 is open again, so position 2 is 签证, which started out checked.
        idle();
        list.performItemClick(list.getChildAt(2), 2, 0);
        idle();
        // The tap unchecked 签证, so the count drops from 1/2 to 0/2.
        assertEquals("0/2", text(list.getChildAt(0), R.id.txt_list_num));
        list.performItemClick(list.getChildAt(2), 2, 0);
        idle();
        // A second tap checks it again, back to 1/2.
        assertEquals("1/2", text(list.getChildAt(0), R.id.txt_list_num));
        // Deleting the checked 签证 takes one from both numbers: 1/2 becomes 0/1.
        list.getChildAt(2).findViewById(R.id.txt_toDo_delete).performClick();
        idle();
        assertEquals("0/1", text(list.getChildAt(0), R.id.txt_list_num));
        // The summary follows the group: 0 checked of the one remaining item, 护照.
        assertEquals("已完成 0/1", text(root, R.id.txt_list_num));

        // deleting a group
        list.getChildAt(0).findViewById(R.id.txt_toDo_delete).performClick();
        // Removing 证件 with its item leaves only 衣物, which has no items.
        idle();
        assertEquals("衣物", text(list.getChildAt(0), R.id.txt_list_name));
        // With no items left in any group the summary reads 0/0.
        assertEquals("已完成 0/0", text(root, R.id.txt_list_num));
    }

    @Test
    public void converterDownloadsTheRateAndConverts() throws Exception {
        // The converter needs no sign-in and does not depend on the trip id.
        showTools("t1");
        activity.findViewById(R.id.relative_parities).performClick();
        idle();
        // The ToolsFragment is the fragment in container 42; its tools list holds the pages in
        // ViewPager order, so index 1 is the converter.
        ToolsFragment tools = (ToolsFragment) activity.getFragmentManager().findFragmentById(42);
        ParitiesFragment parities = (ParitiesFragment) tools.tools.get(1);
        View query = activity.findViewById(R.id.parities_textView_query);

        query.performClick();
        // A query with no amount is refused with a toast and queues no download.
        assertEquals("请输入查询的内容", ShadowToast.getTextOfLatestToast());

        // 100 CNY in USD: the stand-in's rate is 1/6.45 = 0.1550
        ((EditText) activity.findViewById(R.id.parties_editText_amount)).setText("100");
        // 100 × 0.1550 = 15.5, shown in the result view after the download is fed in.
        assertEquals("15.5", query(parities, query));
        // swapped: 100 USD in CNY
        activity.findViewById(R.id.parities_relativeLayout_switch).performClick();
        idle();
        // 100 × 6.45 = 645.0.
        assertEquals("645.0", query(parities, query));
    }

    /**
     * Clicks query, then does what the device's download service would: fetches the queued URL into
     * the requested file and announces the completion.
     */
    String query(final ParitiesFragment parities, View query) throws Exception {
        // The click makes the fragment queue the rate file with the DownloadManager instead of
        // fetching it directly.
        query.performClick();
        // The manager is created lazily, so the test waits until it exists and until exactly one
        // request has been queued.
        waitFor(() -> parities.downloadManager != null && shadowOf(parities.downloadManager).getRequestCount() == 1);
        // Looked up by the id the fragment kept, so the broadcast below names the same download.
        DownloadManager.Request request = shadowOf(parities.downloadManager).getRequest(parities.downloadId);
        // Fetches the queued URL over the redirect, i.e. from the BackendStub server, as raw
        // bytes.
        byte[] csv = StubRedirect.fetch(shadowOf(request).getUri().toString());
        File file = new File(shadowOf(request).getDestination().getPath());
        // FileOutputStream fails when the parent directory is missing, so the directory is created
        // first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(csv);
        }
        // The completion broadcast carries the fragment's download id, which the fragment uses to
        // recognise its own download.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, parities.downloadId));
        idle();
        // Read after idle, because the result is set by the broadcast handler on the main looper.
        return text(activity.getWindow().getDecorView(), R.id.parities_textView_result);
    }

    @Test
    public void translatorTranslatesAndReportsAFailure() throws Exception {
        // Like the converter, the translator does not depend on the trip id.
        showTools("t1");
        activity.findViewById(R.id.relative_translate).performClick();
        idle();
        View translate = activity.findViewById(R.id.txt_translate);
        final TextView result = (TextView) activity.findViewById(R.id.txt_translate_result);

        translate.performClick();
        // An empty query is refused with a toast before any request is made.
        assertEquals("请输入查询的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_query)).setText("你好");
        translate.performClick();
        // The translation arrives asynchronously from the server, so the test polls the result
        // view.
        waitFor(() -> result.getText().toString().equals("Hello"));

        // the translator can't be reached: a failure, not the last answer
        stub.stop();
        // The finally block below must run even if an assertion fails, otherwise later tests would
        // have no server to reach.
        try {
            ((EditText) activity.findViewById(R.id.edit_query)).setText("谢谢");
            translate.performClick();
            // The failure is reported with a toast, which is awaited since the request fails
            // asynchronously.
            waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
            // On failure the result view is cleared instead of keeping "Hello" from the previous
            // answer.
            assertEquals("", result.getText().toString());
        } finally {
            // A new server may listen on another port, so the redirect is installed again and the
            // static field updated for stopStub.
            stub = BackendStub.start();
            // Points requests at the new server's port.
            StubRedirect.install(stub.port());
        }
    }
}
