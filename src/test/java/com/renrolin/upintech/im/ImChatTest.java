/*
 * Runs the group chat screen (ActivityIM_) under Robolectric against a BackendStub server that is
 * started once for the whole class. The helpers create a trip whose conversation the backend fills
 * with the invited users, open the chat with the extras a trip screen passes, and give a second
 * AVIMClient to play another member's device. Each test feeds in messages, clicks or backend
 * calls, then checks the rows built by rows(), the LitePal rows read by history(), toasts, dialogs
 * and the participants the backend reports. The server and the default EventBus are shared across
 * tests, so setUp redirects HTTP before each test and tearDown takes every opened chat's fragments
 * off the bus.
 */
package com.renrolin.upintech.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.renrolin.upintech.R;
import com.renrolin.upintech.TestSupport;
import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.im.activity.ActivityIM_;
import com.renrolin.upintech.im.bean.BookMarkEvent;
import com.renrolin.upintech.im.bean.ImMessage;
import com.renrolin.upintech.im.handlers.CustomMessageHandler;
import com.renrolin.upintech.personal.activity.FavoriteActivity_;
import com.renrolin.upintech.personal.bean.BookMark;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;
import com.renrolin.upintech.travel.bean.ChatUser;
import com.renrolin.upintech.travel.bean.TripStatus;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renrolin.upintech.TestSupport.call;
import static com.renrolin.upintech.TestSupport.findText;
import static com.renrolin.upintech.TestSupport.idle;
import static com.renrolin.upintech.TestSupport.signIn;
import static com.renrolin.upintech.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group chat (ActivityIM_ with ImFragment and ImSettingFragment) opened with the extras the
 * trip screens give, against the backend stand-in; the other member chats from "another device":
 * their own client of the in-process chat stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    /**
     * Static so that one server answers every test in the class; startStub creates it and stopStub
     * shuts it down.
     */
    static BackendStub stub;
    Application app;
    /**
     * Every chat that openChat builds is recorded here, so tearDown can unregister that chat's
     * fragments from the process-wide EventBus.
     */
    final List<ActivityIM_> opened = new ArrayList<>();
    /**
     * Controller of the chat most recently built by openChat;
     * notificationOnlyWhileTheChatIsNotShown drives it through pause and stop.
     */
    ActivityController<ActivityIM_> controller;

    @BeforeClass
    public static void startStub() {
        stub = BackendStub.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void setUp() {
        // Must run before any activity or helper makes a request, so that the app's HTTP calls
        // reach this server's port.
        StubRedirect.install(stub.port());
        // Runs before any client is opened in this test, ahead of both the chat and otherDevice.
        AVIMClient.reset();
        app = RuntimeEnvironment.getApplication();
        // What the Application class must do at start (see the report; done here until it does).
        AVIMMessageManager.registerDefaultMessageHandler(new CustomMessageHandler(app));
    }

    @After
    public void tearDown() {
        // The settings fragments stay on the bus for the life of the process, and a chat screen
        // that finished stays there until it is destroyed; forget this test's.
        for (ActivityIM_ chat : opened) {
            // Both fragment tags are checked. findFragment can return null for a fragment that was
            // never shown, such as the settings when a test never opens them.
            for (String name : new String[]{"ImFragment", "ImSettingFragment"}) {
                Object fragment = chat.fragmentSwitcher.findFragment(name);
                // Only fragments still registered are unregistered, so a fragment that already
                // left the bus is skipped.
                if (fragment != null && EventBus.getDefault().isRegistered(fragment)) {
                    EventBus.getDefault().unregister(fragment);
                }
            }
        }
        // Clears the logged-in user, so the next test's openChat starts from a fresh login.
        UserSession.logout(app);
    }

    // ---- helpers



    /**
     * A trip of the owner on the backend that the others joined by its invitation; the backend
     * puts them in its conversation.
     */
    static JSONObject trip(UserInfo owner, UserInfo... others) throws Exception {
        // Creating the trip as its owner answers with the trip as element 0 of "trips". Its id,
        // cn_title, conversation_id and user_id are what openChat later copies into the chat's
        // extras.
        JSONObject trip = new JSONObject(call(stub, "POST", "/trips", owner.data_token, "{\"cn_title\":\"东京五日\"}"))
                .getJSONArray("trips").getJSONObject(0);
        for (UserInfo other : others) {
            // Each other user follows the invite with their own token, which makes them a
            // participant; the response is not used.
            call(stub, "GET", "/trips/" + trip.getString("id") + "/invite", other.data_token, null);
        }
        // Lets main-looper work triggered by the joins run before the trip is used.
        idle();
        return trip;
    }

    /**
     * Returns the participants' userIds in the order the backend lists them for the asking user;
     * the kick and quit tests compare it with a single-element list.
     */
    static List<String> participants(JSONObject trip, UserInfo asking) throws Exception {
        JSONArray parts = new JSONObject(call(stub, "GET", "/trips/" + trip.getString("id"), asking.data_token, null))
                .getJSONArray("trips").getJSONObject(0).getJSONArray("participants");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < parts.length(); i++) {
            ids.add(parts.getJSONObject(i).getString("userId"));
        }
        return ids;
    }

    /** Opens the chat as UserTripClickListener does, logged in as me. */
    ActivityIM_ openChat(UserInfo me, JSONObject trip, Bundle share, UserInfo... members) throws Exception {
        UserSession.login(app, me);
        // With no share bundle, type -1 marks a plain open. A share bundle keeps its own type, for
        // example 6 for a country, and gets the trip extras added on top, so the chat sends the
        // shared item when it opens.
        Bundle extras = share != null ? share : new Bundle();
        if (share == null) {
            extras.putInt("type", -1);
        }
        extras.putString("Title", trip.getString("cn_title"));
        extras.putString("TripId", trip.getString("id"));
        extras.putString("conversation_id", trip.getString("conversation_id"));
        extras.putString("owner_id", trip.getString("user_id"));
        ArrayList<ChatUser> users = new ArrayList<>();
        // One ChatUser per member, in the order passed, with an empty third value; the settings
        // grid shows one cell per member plus its add and delete cells.
        for (UserInfo m : members) {
            users.add(new ChatUser(m.userId, m.name, ""));
        }
        extras.putSerializable("member", users);
        extras.putString("trip_img", "http://pic.example/trip.jpg");
        // setup() takes the activity through create, start and resume, so the chat is on screen
        // when this returns.
        controller = Robolectric.buildActivity(ActivityIM_.class,
                new Intent(app, ActivityIM_.class).putExtras(extras)).setup();
        ActivityIM_ chat = controller.get();
        opened.add(chat);
        // Lets the chat finish its startup work before the test inspects rows or sends messages.
        idle();
        return chat;
    }

    static AVIMConversation otherDevice(String userId, JSONObject trip) throws Exception {
        // A separate client for userId acts as another device. The tests pass "u1", which is the
        // id the backend returns for the first signed-in user, as the participants checks show.
        AVIMClient client = AVIMClient.getInstance(userId);
        // Opened with no callback; the idle that follows lets the open finish before the
        // conversation is looked up.
        client.open(null);
        idle();
        return client.getConversation(trip.getString("conversation_id"));
    }

    static void sendText(AVIMConversation conversation, String text) throws Exception {
        AVIMTextMessage message = new AVIMTextMessage();
        // The text field holds a JSON string with type 0 and the words, and history() later reads
        // the words back through getText.
        message.setText(new JSONObject().put("type", 0).put("text", text).toString());
        conversation.sendMessage(message, null);
        // Lets the chat receive, show and store the message before the caller asserts.
        idle();
    }



    /**
     * The chat rows as shown: "L:" a received message (avatar on the left), "R:" a sent one,
     * "-" a time divider or notice line; a picture without a title reads [图片].
     */
    static List<String> rows(ActivityIM_ chat) {
        ListView list = (ListView) chat.findViewById(R.id.messageList);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView time = (TextView) row.findViewById(R.id.tv_time);
            if (time != null) {
                // A row with a tv_time view is a divider or a notice. View type 4 gives a bare
                // "-", so assertions do not depend on the clock; any other type appends its text,
                // as in the join and leave notices.
                out.add(adapter.getItemViewType(i) == 4 ? "-" : "-" + time.getText());
                continue;
            }
            // Received rows have the iv_userhead avatar as their first child, so every other
            // message row counts as sent.
            String side = ((ViewGroup) row).getChildAt(0).getId() == R.id.iv_userhead ? "L:" : "R:";
            TextView content = (TextView) row.findViewById(R.id.tv_chatcontent);
            // A message row whose text view is hidden is a picture, and it reads as [图片].
            out.add(side + (content.getVisibility() == View.VISIBLE ? content.getText() : "[图片]"));
        }
        return out;
    }

    static List<ImMessage> history(JSONObject trip) throws Exception {
        // Every stored ImMessage of the trip's conversation, ordered oldest first by date, whoever
        // sent it.
        return DataSupport.where("conversation_id = ?", trip.getString("conversation_id"))
                .order("date asc").find(ImMessage.class);
    }

    static void clickInLatestDialog(String text) {
        // Finds the button in the most recent dialog by its label and clicks it; the idle lets the
        // click's work run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }


    /** A finger on the message list drags it down by half the screen and lets go. */
    static void pullDown(ActivityIM_ chat) {
        ListView list = (ListView) chat.findViewById(R.id.messageList);
        // The list is scrolled to its first row so that the pull gesture starts at the top, where
        // the refresh frame takes it.
        list.setSelection(0);
        idle();
        View frame = chat.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 50 and moves in 20 px steps from 70 to 650, which is 30 moves,
        // with event times offset by y ms. It lifts at 650 at 700 ms, a drag of 600 px.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 650; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        // The header scrolls back by re-posting itself until its time is up: step the clock.
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    static View cell(GridView grid, int position) {
        // Builds a new view for the position from the adapter instead of taking the on-screen
        // child, so clicks on it reach the listeners the adapter sets.
        return grid.getAdapter().getView(position, null, grid);
    }

    // ---- jobs

    @Test
    public void textFromOneMemberReachesTheOthersScreenAndHistory() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001"), u2 = signIn(stub, "13800000002");
        JSONObject trip = trip(u1, u2);
        AVIMConversation u1Device = otherDevice("u1", trip);
        // The chat is opened as u2 while u1's device sends, so the message arrives as received and
        // shows on the left after a divider.
        ActivityIM_ chat = openChat(u2, trip, null, u1, u2);
        assertEquals("东京五日", ((TextView) chat.findViewById(R.id.title)).getText().toString());

        sendText(u1Device, "明天几点出发？");

        assertEquals(Arrays.asList("-", "L:明天几点出发？"), rows(chat));
        List<ImMessage> saved = history(trip);
        // Exactly one message is stored, with u1's id as sender.
        assertEquals(1, saved.size());
        assertEquals("明天几点出发？", saved.get(0).getText());
        assertEquals("u1", saved.get(0).getUser_id());
    }

    @Test
    public void ownerKicksAMemberOutFromTheSettings() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001"), u2 = signIn(stub, "13800000002");
        JSONObject trip = trip(u1, u2);
        ActivityIM_ chat = openChat(u1, trip, null, u1, u2);
        chat.findViewById(R.id.setting).performClick();
        idle();
        assertEquals("东京五日讨论组", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        // The tip counts the invitations still open. With two members it says 8 and with one it
        // says 9 (see memberEventsUpdateTheGroup), so a trip allows ten people.
        assertEquals("您还可以邀请8个同行者", ((TextView) chat.findViewById(R.id.tip)).getText().toString());
        // The owner sees no quit button; only other members do (see memberLeavesTheGroup).
        assertEquals(View.GONE, chat.findViewById(R.id.quit).getVisibility());
        final GridView grid = (GridView) chat.findViewById(R.id.member_info);
        // the cells shown: two members, the add cell and the delete cell
        assertEquals(4, grid.getChildCount());

        // The cells run u1, u2, add, delete, so position 3 is the delete cell. Tapping it shows a
        // delete mark on every member but the owner at position 0.
        cell(grid, 3).findViewById(R.id.iv_avatar).performClick();
        View delete = cell(grid, 1).findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.tv_delete).getVisibility());
        delete.performClick();
        idle();
        clickInLatestDialog("确定");

        // The kick goes over HTTP and returns later, so the test waits until the grid drops to the
        // owner plus the add and delete cells.
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals(Arrays.asList("u1"), participants(trip, u1));
    }

    // ---- rules

    @Test
    public void memberLeavesTheGroup() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001"), u2 = signIn(stub, "13800000002");
        JSONObject trip = trip(u1, u2);
        ActivityIM_ chat = openChat(u2, trip, null, u1, u2);
        chat.findViewById(R.id.setting).performClick();
        idle();
        TextView quit = (TextView) chat.findViewById(R.id.quit);
        assertEquals("退出该讨论组", quit.getText().toString());

        // For a member the quit button carries the label checked above, and the confirming dialog
        // button has the same label. Confirming finishes the chat, and the backend then lists only
        // the owner.
        quit.performClick();
        idle();
        clickInLatestDialog("退出该讨论组");

        waitFor(chat::isFinishing);
        assertEquals(Arrays.asList("u1"), participants(trip, u1));
    }

    @Test
    public void memberEventsUpdateTheGroup() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001"), u2 = signIn(stub, "13800000002");
        // Only u1 is on the trip at first; u2 is signed in on the backend but not a member.
        JSONObject trip = trip(u1);
        ActivityIM_ chat = openChat(u1, trip, null, u1);
        chat.findViewById(R.id.setting).performClick();
        idle();
        final GridView grid = (GridView) chat.findViewById(R.id.member_info);
        final TextView tip = (TextView) chat.findViewById(R.id.tip);
        assertEquals("您还可以邀请9个同行者", tip.getText().toString());

        // the add cell invites through a share
        cell(grid, 1).findViewById(R.id.iv_avatar).performClick();
        // The add cell opens a share popup; sharing to QQ shows a success toast and closes the
        // popup.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.share_to_qq).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());

        // u2 follows the invitation on their device, then leaves the trip there
        call(stub, "GET", "/trips/" + trip.getString("id") + "/invite", u2.data_token, null);
        // The join reaches the open settings later, so the test waits for the grid to grow to two
        // members plus the add and delete cells.
        waitFor(() -> grid.getChildCount() == 4);
        assertEquals("您还可以邀请8个同行者", tip.getText().toString());

        call(stub, "GET", "/trips/" + trip.getString("id") + "/leave", u2.data_token, null);
        idle();
        // After u2 leaves, one idle is enough for the grid and the tip to return to one member.
        assertEquals(3, grid.getChildCount());
        assertEquals("您还可以邀请9个同行者", tip.getText().toString());
        // Back from the settings to the chat, the join and the leave show as notice rows that
        // carry their text, with no time divider.
        chat.onBackPressed();
        waitFor(() -> rows(chat).equals(Arrays.asList("-背包客小李加入讨论组", "-背包客小李离开讨论组")));
    }

    @Test
    public void kickedMemberLosesTheChatAndItsHistory() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001"), u2 = signIn(stub, "13800000002");
        JSONObject trip = trip(u1, u2);
        AVIMConversation u1Device = otherDevice("u1", trip);
        ActivityIM_ chat = openChat(u2, trip, null, u1, u2);
        sendText(u1Device, "大家好");
        ((EditText) chat.findViewById(R.id.messageInput)).setText("你好");
        chat.findViewById(R.id.sendButton).performClick();
        idle();
        // u1's greeting arrives on the left and the reply typed here appears on the right, below
        // one divider.
        assertEquals(Arrays.asList("-", "L:大家好", "R:你好"), rows(chat));

        // the owner kicks u2 out on their device
        call(stub, "GET", "/trips/" + trip.getString("id") + "/kickout?user_id=u2", u1.data_token, null);
        idle();

        // After the kick the chat finishes, a toast explains why, and none of u2's stored messages
        // remain.
        assertTrue(chat.isFinishing());
        assertEquals("您已被群主移除讨论组", ShadowToast.getTextOfLatestToast());
        for (ImMessage message : history(trip)) {
            assertFalse("u2".equals(message.getUser_id()));
        }
        TripStatus status = DataSupport.where("conversation_id = ?", trip.getString("conversation_id"))
                .find(TripStatus.class).get(0);
        // The conversation's TripStatus row is set to status 3 by the kick.
        assertEquals(3, status.getStatus());
    }

    @Test
    public void notificationOnlyWhileTheChatIsNotShown() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001"), u2 = signIn(stub, "13800000002");
        JSONObject trip = trip(u1, u2);
        AVIMConversation u1Device = otherDevice("u1", trip);
        ActivityIM_ chat = openChat(u2, trip, null, u1, u2);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        sendText(u1Device, "在吗");
        // While the chat is resumed, a received message shows no notification.
        assertEquals(0, shadowOf(manager).size());

        // the chat leaves the screen: its unread count starts again from 0
        controller.pause().stop();
        sendText(u1Device, "出发了");
        // With the chat stopped, the next message posts one notification.
        assertEquals(1, shadowOf(manager).size());
        TripStatus status = DataSupport.where("conversation_id = ?", trip.getString("conversation_id"))
                .find(TripStatus.class).get(0);
        // The unread count is 1: only the message received while the chat was stopped counts,
        // while both messages are stored.
        assertEquals(1, status.getCount());
        assertEquals(2, history(trip).size());
    }

    @Test
    public void historyIsPagedNewestFirstByPullingDown() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001");
        JSONObject trip = trip(u1);
        long now = System.currentTimeMillis();
        // 45 messages from u1, one minute apart; message i is dated (46 - i) minutes ago, so
        // message 1 is 45 minutes old and message 45 is 1 minute old.
        for (int i = 1; i <= 45; i++) {
            ImMessage message = new ImMessage();
            message.setType(0);
            message.setText("消息" + i);
            message.setUser_id("u1");
            message.setConversation_id(trip.getString("conversation_id"));
            // Stored straight into LitePal, so the chat loads them from local history, not from
            // the server.
            message.setDate(now - (46 - i) * 60000L);
            message.saveThrows();
        }
        ActivityIM_ chat = openChat(u1, trip, null, u1);
        // The first page holds the newest 20 messages, 26 to 45, shown as sent rows with no
        // divider row.
        assertEquals(page(26, 45), rows(chat));

        pullDown(chat);
        // Each pull adds up to 20 older messages: first 6 to 45, then the last five, 1 to 45.
        assertEquals(page(6, 45), rows(chat));
        pullDown(chat);
        assertEquals(page(1, 45), rows(chat));
        pullDown(chat);
        // A third pull finds nothing older, shows a toast and leaves the rows unchanged.
        assertEquals("没有更多的信息了", ShadowToast.getTextOfLatestToast());
        assertEquals(page(1, 45), rows(chat));
    }

    static List<String> page(int from, int to) {
        // Expected rows for messages from to to inclusive, all on the right because u1 both sent
        // them and views them.
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            out.add("R:消息" + i);
        }
        return out;
    }

    @Test
    public void aBookmarkPickedOnceIsSentOnceAfterTheChatWasOpenedBefore() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001");
        JSONObject trip = trip(u1);
        // Two chats are opened and backed out of first. The third chat must still send a picked
        // bookmark once: one row and one stored message.
        openChat(u1, trip, null, u1).onBackPressed();
        openChat(u1, trip, null, u1).onBackPressed();
        ActivityIM_ chat = openChat(u1, trip, null, u1);

        chat.findViewById(R.id.toggleButton).performClick();
        chat.findViewById(R.id.favoriteButton).performClick();
        // The favourites screen is built from the intent the chat's favourite button started.
        Activity favourites = Robolectric.buildActivity(FavoriteActivity_.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        waitFor(() -> favourites.findViewById(R.id.favoritelistID) != null);
        ListView list = (ListView) favourites.findViewById(R.id.favoritelistID);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Picking the first favourite finishes that screen and sends the bookmark to the chat.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();

        assertTrue(favourites.isFinishing());
        assertEquals(Arrays.asList("-", "R:浅草寺"), rows(chat));
        assertEquals(1, history(trip).size());
    }

    @Test
    public void messageKindsAreSentShownAndStored() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001"), u2 = signIn(stub, "13800000002");
        JSONObject trip = trip(u1, u2);
        // opened from a country page to share it (AddPoi2TripItemClickListener, type 6)
        Bundle share = new Bundle();
        share.putInt("type", 6);
        share.putString("id", "c1");
        share.putString("cn_title", "日本");
        share.putString("img_url", "http://pic.example/japan.jpg");
        ActivityIM_ chat = openChat(u1, trip, share, u1, u2);
        // The shared country is sent as soon as the chat opens, as the first message after the
        // divider.
        assertEquals(Arrays.asList("-", "R:日本"), rows(chat));

        View send = chat.findViewById(R.id.sendButton);
        // The send button is enabled only while the input has text, and it is disabled again after
        // a send.
        assertFalse(send.isEnabled());
        ((EditText) chat.findViewById(R.id.messageInput)).setText("你好");
        assertTrue(send.isEnabled());
        send.performClick();
        idle();
        assertFalse(send.isEnabled());

        // a travel note picked in the favourites
        BookMarkEvent event = new BookMarkEvent();
        event.bookMark = new BookMark();
        event.bookMark.type = "note";
        event.bookMark.object = new BookMark.ObjectEntity();
        event.bookMark.object.id = "n1";
        event.bookMark.object.cn_title = "东京攻略";
        // Posted straight on the default bus, in place of a pick in the favourites; the chat sends
        // the note's title.
        EventBus.getDefault().post(event);
        idle();

        File picture = new File(app.getCacheDir(), "tower.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A three-byte file is enough for u2's device to send an image message.
            out.write(new byte[]{1, 2, 3});
        }
        otherDevice("u2", trip).sendMessage(new AVIMImageMessage(picture.getPath()), null);
        idle();

        assertEquals(Arrays.asList("-", "R:日本", "R:你好", "R:东京攻略", "L:[图片]"), rows(chat));
        List<Integer> kinds = new ArrayList<>();
        for (ImMessage message : history(trip)) {
            kinds.add(message.getType());
        }
        // Stored types in date order: 6 for the shared country, 0 for text, 2 for the note and 3
        // for the picture.
        assertEquals(Arrays.asList(6, 0, 2, 3), kinds);

        // the shared country opens its page
        ListView list = (ListView) chat.findViewById(R.id.messageList);
        // The shared country row is at adapter position 1, after the divider; tapping it opens the
        // country page for id c1.
        list.getAdapter().getView(1, null, list).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals("search.activity.CountryActivity", started.getAction());
        assertEquals("c1", started.getStringExtra("Id"));
    }

    /** Picks 拍照 from the chat's photo button, with the device's storage mounted (the chat asks before it starts the camera). */
    static void startCamera(ActivityIM_ chat) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.photoButton).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
    }

    @Test
    public void pictureTakenWithTheCameraIsSent() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001"), u2 = signIn(stub, "13800000002");
        JSONObject trip = trip(u1, u2);
        ActivityIM_ chat = openChat(u1, trip, null, u1, u2);
        startCamera(chat);

        // the camera writes its picture where it was told and answers OK
        Uri output = TestSupport.takePicture(chat);
        idle();

        // The picture taken is sent as a single right-side picture row.
        assertEquals(Arrays.asList("-", "R:[图片]"), rows(chat));
        ImMessage sent = history(trip).get(0);
        // It is stored as type 3, with img_url naming the file the camera wrote, and that file is
        // not empty.
        assertEquals(3, sent.getType());
        File picture = new File(sent.getImg_url());
        assertEquals(output.getLastPathSegment(), picture.getName());
        assertTrue(picture.length() > 0);
    }

    @Test
    public void aCancelledCameraSendsNoPicture() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001"), u2 = signIn(stub, "13800000002");
        JSONObject trip = trip(u1, u2);
        ActivityIM_ chat = openChat(u1, trip, null, u1, u2);
        startCamera(chat);

        // the user backs out of the camera without taking a picture
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(camera, Activity.RESULT_CANCELED, null);
        idle();

        // A cancelled camera leaves no row at all, not even a divider, and stores nothing.
        assertEquals(0, rows(chat).size());
        assertEquals(0, history(trip).size());
    }

    @Test
    public void aPictureThatCannotBeSentSaysSo() throws Exception {
        UserInfo u1 = signIn(stub, "13800000001"), u2 = signIn(stub, "13800000002");
        JSONObject trip = trip(u1, u2);
        ActivityIM_ chat = openChat(u1, trip, null, u1, u2);
        AVIMClient.getInstance(u1.userId).close(null); // the connection drops
        startCamera(chat);
        TestSupport.takePicture(chat);
        idle();

        // With the client closed the send fails and the chat shows a toast asking the user to send
        // again.
        assertEquals("发送失败，请重新发送", ShadowToast.getTextOfLatestToast());
    }
}
