/*
 * Robolectric tests for the trip screens (my trips, creating a trip, editing days, POI search and
 * maps) and for the plan, storage and status rules behind them. One BackendStub server is shared
 * by the class. Before each test StubRedirect points requests at it and a fresh bare Activity is
 * built; after each test every trip of the signed-in user is deleted on the server so the next
 * test starts with none. Server trips are written as JSON by the city, day, poi and backendTrip
 * helpers, with dates as millisecond strings counted from START in steps of DAY. They are read
 * back into TripInfo with JsonMapper before a trip editor is opened on them. Screens started by a
 * click are caught with getNextStartedActivity and built by hand from that Intent, and the tests
 * under the rules heading call SelectResultFragment, TripStore and TravelFragment directly.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.MapView;
import com.renrolin.upintech.R;
import com.renrolin.upintech.TestSupport;
import com.renrolin.upintech.home.activity.HomeActivity_;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;
import com.renrolin.upintech.poi.bean.PoiBean;
import com.renrolin.upintech.travel.activity.AddPoi2TripActivity_;
import com.renrolin.upintech.travel.activity.CreateTravelActivity_;
import com.renrolin.upintech.travel.activity.EditTripActivity_;
import com.renrolin.upintech.travel.activity.MapActivity;
import com.renrolin.upintech.travel.activity.SearchPoiActivity_;
import com.renrolin.upintech.travel.activity.SelectDateActivity_;
import com.renrolin.upintech.travel.activity.SelectLocationActivity_;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.bean.TripStatus;
import com.renrolin.upintech.travel.data.TripStore;
import com.renrolin.upintech.travel.ui.DragPoiTripListView;
import com.renrolin.upintech.travel.ui.PoiView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.renrolin.upintech.TestSupport.call;
import static com.renrolin.upintech.TestSupport.findText;
import static com.renrolin.upintech.TestSupport.idle;
import static com.renrolin.upintech.TestSupport.text;
import static com.renrolin.upintech.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trip screens against the backend stand-in: my trips, creating a trip, editing a trip.
 */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    /**
     * Milliseconds in a day; trip dates below are START plus whole multiples of it.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Used as a fixed start so the date range shown in my trips can be asserted exactly.
     */
    static final long START = 1893456000000L; // 2030-01-01 00:00 UTC

    /**
     * Started once in startStub and shared by all tests; logout keeps it free of trips between
     * them.
     */
    static BackendStub stub;
    /**
     * Rebuilt before every test and used as the context for sessions and storage and as the host
     * for show().
     */
    Activity activity;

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
        // Points the app's requests at the shared server's port.
        StubRedirect.install(stub.port());
        // setup() drives the activity to resumed, so show() can put a fragment into it at once.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void logout() throws Exception {
        // the trips a test kept on the stand-in go, so that each test starts with none
        if (UserSession.isLoggedIn()) {
            String token = UserSession.getCurrentUser().data_token;
            // Lists the user's trips on the server, then deletes each one by id.
            JSONArray trips = new JSONObject(call(stub, "GET", "/trips", token, null)).getJSONArray("trips");
            for (int i = 0; i < trips.length(); i++) {
                call(stub, "DELETE", "/trips/" + trips.getJSONObject(i).getString("id"), token, null);
            }
        }
        // Ends the session after the cleanup, which needed the session's token.
        UserSession.logout(activity);
    }

    // ---- helpers






    /** The trip editor on this trip, as the trip list opens it. */
    Activity editor(TripInfo trip) {
        // The TripInfo travels as the "Trip" extra; the "status" extra is passed along as the trip
        // list passes it.
        Intent open = new Intent(activity, EditTripActivity_.class).putExtra("Trip", trip).putExtra("status", 3);
        // Built directly from the Intent because Robolectric only records activity starts.
        Activity edit = Robolectric.buildActivity(EditTripActivity_.class, open).setup().get();
        // Lets the editor's posted layout and loading finish before rows are looked up.
        idle();
        return edit;
    }

    /** Edits the Tokyo day (row 2 of the editor) and taps the add row under its POIs; returns the search it starts. */
    Intent addPoiToTheTokyoDay(Activity edit) {
        ((ListView) edit.findViewById(R.id.editTripFragment_listView)).getChildAt(2).findViewById(R.id.day_action_btn).performClick();
        // Row 2 is the first Tokyo day (row 0 is the brief header, row 1 the departure), and its
        // action button opens that day's route.
        idle();
        // imgEdit switches the day into edit mode, where poi_list shows the POIs with an add row
        // after them.
        edit.findViewById(R.id.imgEdit).performClick();
        idle();
        ((DragPoiTripListView) edit.findViewById(R.id.poi_list)).getChildAt(3).performClick(); // the add row under the day's POIs
        // Returns the Intent the add row started; the caller builds the search screen from it.
        return shadowOf(edit).getNextStartedActivity();
    }

    /** Signs u1 in on the stand-in, as the login screen does. */
    static void signIn(Context context) throws Exception {
        // Signs in u1 through TestSupport.signIn and stores the returned user as the current
        // session.
        UserSession.login(context, TestSupport.signIn(stub, "13800000001"));
    }

    static String city(String id, String title) {
        // An empty id is allowed; backendTrip gives Shanghai one.
        return "{\"id\":\"" + id + "\",\"cn_title\":\"" + title + "\"}";
    }

    static String day(long date, String cities, String pois) {
        // The date is sent as a quoted millisecond string, matching what the app reads and what
        // the assertions compare.
        return "{\"date\":\"" + date + "\",\"cities\":[" + cities + "],\"pois\":[" + pois + "]}";
    }

    static String poi(String id, String title, double lat, double lng) {
        // Every POI made here gets the same paths and only the coordinates differ, so the route
        // legs between them differ in length.
        return "{\"id\":\"" + id + "\",\"cn_title\":\"" + title + "\",\"paths\":[\"日本\",\"东京\"],\"latitude\":" + lat
                + ",\"longitude\":" + lng + "}";
    }

    /** A trip Shanghai - Tokyo (2 days) - Shanghai kept on the stand-in; returns its JSON. */
    static JSONObject backendTrip(String title) throws Exception {
        // Shanghai has an empty id and Tokyo the id "tokyo".
        String sh = city("", "上海"), tokyo = city("tokyo", "东京");
        // Four days from START to START + 3 × DAY: departure with Shanghai and Tokyo, then Tokyo
        // with three POIs, Tokyo with one POI, and Tokyo with Shanghai for the return; end_time is
        // the last day.
        String body = "{\"cn_title\":\"" + title + "\",\"start_city\":" + sh + ",\"end_city\":" + sh
                + ",\"start_time\":\"" + START + "\",\"end_time\":\"" + (START + 3 * DAY) + "\",\"dayintrips\":["
                + day(START, sh + "," + tokyo, "") + ","
                + day(START + DAY, tokyo, poi("p101", "浅草寺", 35.7148, 139.7967) + "," + poi("p102", "东京塔", 35.6586, 139.7454)
                        + "," + poi("p103", "明治神宫", 35.6764, 139.6993)) + ","
                + day(START + 2 * DAY, tokyo, poi("p104", "上野公园", 35.7156, 139.7745)) + ","
                + day(START + 3 * DAY, tokyo + "," + sh, "") + "]}";
        // The POST answer wraps the stored trip in a "trips" array; its first element, with the
        // server's id, is returned.
        return new JSONObject(call(stub, "POST", "/trips", UserSession.getCurrentUser().data_token, body))
                .getJSONArray("trips").getJSONObject(0);
    }

    /** Shows the fragment in a plain activity the way the app's navigator does. */
    <T extends android.app.Fragment> T show(Class<T> fragmentClass, Bundle args) {
        // Id 42 ties the container to the FragmentSwitcher below.
        FrameLayout container = new FrameLayout(activity);
        container.setId(42);
        activity.setContentView(container);
        FragmentSwitcher switcher = new FragmentSwitcher(activity, 42);
        switcher.show(fragmentClass, args, 2);
        // The fragment transaction is posted, so it has run only after idle.
        idle();
        // Returns the fragment the switcher now shows, cast to the requested type.
        return fragmentClass.cast(switcher.getCurrentFragment());
    }

    /** Clicks the row of the list (or grid) at this position, as a tap does. */
    static void tapItem(AdapterView<?> list, int position) {
        // getChildAt counts only visible rows, so the position is shifted by the first visible
        // one; for example position 5 with row 3 first visible is child 2. The position doubles as
        // the item id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    /** Opens the screen the click started and picks a place from its list, as the user does. */
    void pickPlace(Activity from, View button, int province) {
        button.performClick();
        // Taking the recorded Intent also checks that the click started the location picker.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SelectLocationActivity_.class.getName(), intent.getComponent().getClassName());
        // The picker's city_list is tapped at the given row; callers pass 1 for Shanghai.
        Activity picker = Robolectric.buildActivity(SelectLocationActivity_.class, intent).setup().get();
        tapItem((ListView) picker.findViewById(R.id.city_list), province);
        // Finishing right after the tap shows that one tap both picks and closes.
        assertTrue(picker.isFinishing());
    }

    /** Opens the date picker the click started and taps the day of the month shown. */
    void pickDay(Activity from, View button, int day) {
        button.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SelectDateActivity_.class.getName(), intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(SelectDateActivity_.class, intent).setup().get();
        // The calendar grid starts each month at the cell for its first day's weekday.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 to 7, so the offset runs from 0 to 6; for a month that starts on
        // weekday 4, day 10 sits at cell 3 + 10 − 1 = 12.
        int firstCell = first.get(Calendar.DAY_OF_WEEK) - 1;
        // Child 0 of the flipper is the month grid that pickDay expects to be the current month;
        // theDatePickersArrowsTurnTheMonth returns to it.
        GridView grid = (GridView) ((ViewFlipper) picker.findViewById(R.id.date_container)).getChildAt(0);
        // A null view is passed, so the grid's listener has to work from the position alone.
        grid.performItemClick(null, firstCell + day - 1, 0);
        idle();
        assertTrue(picker.isFinishing());
    }

    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event is placed in the middle of the view's width, at the given height, and starts
        // and happens at the same time.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        // Events from obtain come from a shared pool and are handed back after use.
        event.recycle();
    }

    static List<String> titles(ViewGroup pois) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pois.getChildCount(); i++) {
            // Only PoiView children are counted; the other children, such as the route's rows with
            // distance texts, are skipped.
            if (pois.getChildAt(i) instanceof PoiView) {
                titles.add(text(pois.getChildAt(i), R.id.poilist_text));
            }
        }
        return titles;
    }

    static long dayOfThisMonth(int day) {
        Calendar c = Calendar.getInstance();
        // Local midnight of the given day in the current month, matching how the picked dates are
        // stored.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day, 0, 0, 0);
        // set() with fields leaves the milliseconds as they were, so they are cleared explicitly.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- jobs

    @Test
    public void myTripsComeFromTheBackendAndARemovedTripIsDeleted() throws Exception {
        signIn(activity);
        // The trip's JSON is kept for its conversation_id, which is looked up below.
        final JSONObject trip = backendTrip("东京三日");
        // No arguments: the list starts from what is on the device, which for this user is nothing
        // yet, hence the empty view.
        final TravelFragment fragment = show(TravelFragment.class, null);
        final ListView list = (ListView) activity.findViewById(R.id.lv_trip);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_view).getVisibility());

        // The pull makes the fragment fetch the user's trips from the server.
        TestSupport.pull(fragment.refreshLayout);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("东京三日", text(row, R.id.trip_title));
        // The range runs from START to START + 3 × DAY.
        assertEquals("2030.01.01 - 2030.01.04", text(row, R.id.trip_date_range));
        assertEquals("东京三日讨论组", text(row, R.id.trip_group_text));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_view).getVisibility());
        // the group status of the trip's conversation is kept on the device
        List<TripStatus> statuses = DataSupport.where("conversation_id = ?", trip.getString("conversation_id")).find(TripStatus.class);
        // Exactly one status row is stored per conversation, and a new trip's status is 0.
        assertEquals(1, statuses.size());
        assertEquals(0, statuses.get(0).getStatus());

        // removed from the group (status 3): the row offers to delete the trip
        statuses.get(0).setStatus(3);
        // The stored status is changed behind the fragment; refreshList then reads it back when it
        // redraws the rows.
        statuses.get(0).save();
        fragment.refreshList();
        idle();
        row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.status_layout).getVisibility());
        // The status bar opens a confirm dialog whose 删除 button deletes the trip.
        row.findViewById(R.id.status_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), "删除").performClick();
        // The deletion is asynchronous, so the test waits until the row is gone.
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_view).getVisibility());
        // The trip is gone from the server too, not just from the list.
        assertEquals(0, new JSONObject(call(stub, "GET", "/trips", UserSession.getCurrentUser().data_token, null))
                .getJSONArray("trips").length());
    }

    @Test
    public void aTripIsCreatedFromCountryCitiesDaysAndDates() throws Exception {
        signIn(activity);
        // TestSupport.home opens the home screen on the travel tab; tv_create starts the create
        // screen, which TestSupport.away returns.
        ActivityController<HomeActivity_> home = TestSupport.home(R.id.travel_tab);
        home.get().findViewById(R.id.tv_create).performClick();
        final Activity create = TestSupport.away(home, CreateTravelActivity_.class);

        // country, then its cities; confirm stays off until a city is chosen
        final GridView countries = (GridView) create.findViewById(R.id.grid_country);
        // The country grid is filled asynchronously from the server's three countries.
        waitFor(() -> countries.getChildCount() == 3);
        assertEquals("日本", text(countries.getChildAt(0), R.id.name));
        // Confirm is not clickable until a city has been chosen.
        assertTrue(!create.findViewById(R.id.btn_select_country_confirm).isClickable());
        tapItem(countries, 0);
        final ListView cities = (ListView) create.findViewById(R.id.lstCity);
        waitFor(() -> cities.getChildCount() == 3);
        assertEquals("东京", text(cities.getChildAt(0), R.id.tv_city_name));
        tapItem(cities, 0);
        // A tapped city shows img_added as its selected mark.
        assertEquals(View.VISIBLE, cities.getChildAt(0).findViewById(R.id.img_added).getVisibility());
        create.findViewById(R.id.tvNext).performClick();
        idle();
        create.findViewById(R.id.btn_select_country_confirm).performClick();
        idle();

        // the plan: departure, Tokyo for 2 days (one more with +), return
        ListView plan = (ListView) create.findViewById(R.id.destination_list);
        // Three plan entries: departure, Tokyo and return.
        assertEquals(3, plan.getAdapter().getCount());
        assertEquals("东京", text(plan.getChildAt(1), R.id.txt_trip_begin_pos_edit));
        // Tokyo starts with 2 days, and the plus button adds one to make 3.
        assertEquals("2", text(plan.getChildAt(1), R.id.txt_total_trip_day_edit));
        plan.getChildAt(1).findViewById(R.id.img_trip_add_day_edit).performClick();
        idle();
        assertEquals("3", text(plan.getChildAt(1), R.id.txt_total_trip_day_edit));
        create.findViewById(R.id.tv_submit).performClick();
        // Submitting without a departure place is refused with a toast and nothing is saved.
        assertEquals("请选择出发地点", ShadowToast.getTextOfLatestToast());

        // places and dates
        pickPlace(create, plan.getChildAt(0).findViewById(R.id.txt_modify_begin_pos_selected_result), 1);
        // Row 1 of the picker (Shanghai) is used for both departure and return.
        pickPlace(create, plan.getChildAt(2).findViewById(R.id.txt_modify_begin_pos_selected_result), 1);
        assertEquals("上海", text(plan.getChildAt(0), R.id.txt_trip_start_pos_selected_result));
        pickDay(create, plan.getChildAt(0).findViewById(R.id.txt_modify_begin_time_selected_result), 10);
        // Departure on the 10th and return on the 20th of the current month.
        pickDay(create, plan.getChildAt(2).findViewById(R.id.txt_modify_begin_time_selected_result), 20);
        String from = com.renrolin.upintech.common.util.DateFormatter.format(dayOfThisMonth(10), "yyyy-MM-dd");
        String to = com.renrolin.upintech.common.util.DateFormatter.format(dayOfThisMonth(20), "yyyy-MM-dd");
        assertEquals(from + " 至 " + to, text(create.getWindow().getDecorView(), R.id.tv_date_range));
        // From the 10th to the 20th, counting both ends, is 20 − 10 + 1 = 11 days.
        assertEquals("11 天", text(create.getWindow().getDecorView(), R.id.tv_total_days));

        // saved on the backend, then the editor opens
        create.findViewById(R.id.tv_submit).performClick();
        // Saving goes through the server first, so the editor start is awaited.
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent editor = shadowOf(create).getNextStartedActivity();
        assertEquals(EditTripActivity_.class.getName(), editor.getComponent().getClassName());
        // The editor receives 1 as the "status" extra.
        assertEquals(1, editor.getIntExtra("status", -1));
        assertTrue(create.isFinishing());
        JSONObject saved = new JSONObject(call(stub, "GET", "/trips", UserSession.getCurrentUser().data_token, null))
                .getJSONArray("trips").getJSONObject(0);
        assertEquals("日本 9日游", saved.getString("cn_title"));
        assertEquals("上海", saved.getJSONObject("start_city").getString("cn_title"));
        JSONArray days = saved.getJSONArray("dayintrips");
        // Five days: the departure, three Tokyo days and the return.
        assertEquals(5, days.length());
        // The Tokyo days follow the departure day by day: the 11th at index 1 and the 13th at
        // index 3, while the return keeps the 20th.
        assertEquals(String.valueOf(dayOfThisMonth(11)), days.getJSONObject(1).getString("date"));
        assertEquals(String.valueOf(dayOfThisMonth(13)), days.getJSONObject(3).getString("date"));
        // The saved Tokyo day already has POIs, though the user added none.
        assertTrue(days.getJSONObject(1).getJSONArray("pois").length() > 0);

        // back on my trips, the trip is listed at once
        TestSupport.back(home, create);
        assertEquals("日本 9日游", text(((ListView) home.get().findViewById(R.id.lv_trip)).getChildAt(0), R.id.trip_title));
    }
    @Test
    public void aDayIsEditedRoutedAndMapped() throws Exception {
        signIn(activity);
        JSONObject saved = backendTrip("东京三日");
        // The editor needs a TripInfo, so the server's JSON is mapped into one.
        TripInfo trip = JsonMapper.fromJson(saved.toString(), TripInfo.class);
        final Activity edit = editor(trip);

        // the days and their POIs; the first Tokyo day opens its route
        ListView days = (ListView) edit.findViewById(R.id.editTripFragment_listView);
        // One header row plus one row per day.
        assertEquals(5, days.getAdapter().getCount()); // the brief header and 4 days
        View tokyoDay = days.getChildAt(2);
        assertEquals(Arrays.asList("浅草寺", "东京塔", "明治神宫"), titles((ViewGroup) tokyoDay.findViewById(R.id.poi_container)));
        tokyoDay.findViewById(R.id.day_action_btn).performClick();
        idle();
        // The route title numbers the first Tokyo day as day 2 and names its city.
        assertEquals("第2天 东京", text(edit.getWindow().getDecorView(), R.id.tvDayTitle));
        final ViewGroup route = (ViewGroup) edit.findViewById(R.id.vgPois);
        assertEquals(Arrays.asList("浅草寺", "东京塔", "明治神宫"), titles(route));
        // Distances are fetched asynchronously; the placeholder 正在查询 shows until they arrive.
        // Child 1 is the leg between the first two POIs.
        waitFor(() -> !"正在查询".equals(text(route.getChildAt(1), R.id.walk_distance_text)));
        assertTrue(text(route.getChildAt(1), R.id.drive_distance_text).contains("公里"));

        // edit the day: delete the second POI, drag the first below the next
        edit.findViewById(R.id.imgEdit).performClick();
        idle();
        final DragPoiTripListView pois = (DragPoiTripListView) edit.findViewById(R.id.poi_list);
        assertEquals(4, pois.getAdapter().getCount()); // 3 POIs and the add row
        // Row 1 is 东京塔; deleting it leaves 浅草寺 and 明治神宫 above the add row.
        pois.getChildAt(1).findViewById(R.id.editListItemDelet).performClick();
        idle();
        assertEquals(3, pois.getAdapter().getCount());
        // The drag is driven by touch events at heights measured in rows.
        int rowHeight = pois.getChildAt(0).getHeight();
        touch(pois, MotionEvent.ACTION_DOWN, rowHeight / 2f);
        // A pressed row starts dragging only after a long press, so the looper is advanced 800 ms
        // while the finger is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(pois.isDragging());
        touch(pois, MotionEvent.ACTION_MOVE, rowHeight);
        touch(pois, MotionEvent.ACTION_MOVE, rowHeight * 1.5f);
        // The finger is released in the middle of row 1, so 浅草寺 drops below 明治神宫.
        touch(pois, MotionEvent.ACTION_UP, rowHeight * 1.5f);
        idle();
        // submit saves the day to the server and returns to the route view.
        edit.findViewById(R.id.submit).performClick();
        waitFor(() -> edit.findViewById(R.id.vgPois) != null && edit.findViewById(R.id.vgPois).isShown());
        assertEquals(Arrays.asList("明治神宫", "浅草寺"), titles((ViewGroup) edit.findViewById(R.id.vgPois)));
        // Server day 1 is the first Tokyo day, which the editor shows as row 2 after the header.
        JSONArray backendPois = new JSONObject(call(stub, "GET", "/trips/" + trip.id, UserSession.getCurrentUser().data_token, null))
                .getJSONArray("trips").getJSONObject(0).getJSONArray("dayintrips").getJSONObject(1).getJSONArray("pois");
        assertEquals(2, backendPois.length());
        // The new order is kept on the server as well.
        assertEquals("明治神宫", backendPois.getJSONObject(0).getString("cn_title"));

        // the day's POIs on the map
        edit.findViewById(R.id.btnMap).performClick();
        Intent map = shadowOf(edit).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        Activity mapScreen = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        // Two overlays, one for each of the day's two remaining POIs.
        assertEquals(2, ((MapView) mapScreen.findViewById(R.id.map_view)).getMap().getOverlays().size());
    }

    @Test
    public void poisFoundForTheCityAreAddedToTheDay() throws Exception {
        signIn(activity);
        TripInfo trip = JsonMapper.fromJson(backendTrip("东京三日").toString(), TripInfo.class);
        final Activity edit = editor(trip);
        Intent intent = addPoiToTheTokyoDay(edit);
        DragPoiTripListView pois = (DragPoiTripListView) edit.findViewById(R.id.poi_list);
        // The search is limited to the day's city, passed as the "city" extra.
        assertEquals("东京", intent.getStringExtra("city"));
        final Activity search = Robolectric.buildActivity(SearchPoiActivity_.class, intent).setup().get();
        assertEquals("东京(第一天)", text(search.getWindow().getDecorView(), R.id.text_city_day));
        final android.support.v4.view.ViewPager tabs = (android.support.v4.view.ViewPager) search.findViewById(R.id.viewPager_searchPOI);
        // The tabs and the result list are loaded asynchronously, so both are awaited.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
        waitFor(() -> search.findViewById(R.id.list_poi_search_result) != null
                && ((ListView) search.findViewById(R.id.list_poi_search_result)).getChildCount() > 0);
        ListView found = (ListView) search.findViewById(R.id.list_poi_search_result);
        // The last visible result is the one that gets picked.
        View hit = found.getChildAt(found.getChildCount() - 1);
        String title = text(hit, R.id.txt_cnTitle);
        // A click selects the result, shown by check_select, without leaving the search.
        hit.performClick();
        assertEquals(View.VISIBLE, hit.findViewById(R.id.check_select).getVisibility());
        // Confirming closes the search and adds the selected POIs to the day being edited.
        search.findViewById(R.id.text_confirm).performClick();
        idle();

        // Four POIs and the add row.
        assertEquals(5, pois.getAdapter().getCount()); // one more POI before the add row
        // Index 3 is the new POI, after the three existing ones and before the add row at 4.
        assertEquals(title, ((PoiInfo) pois.getAdapter().getItem(3)).cn_title);
        assertEquals(text(hit, R.id.txt_enTitle), ((PoiInfo) pois.getAdapter().getItem(3)).en_title);
        // After the add, submit is clickable so the day can be saved.
        assertTrue(edit.findViewById(R.id.submit).isClickable());
    }

    @Test
    public void theSearchsLastTabShowsAgainAfterVisitingTheFirst() throws Exception {
        signIn(activity);
        TripInfo trip = JsonMapper.fromJson(backendTrip("东京三日").toString(), TripInfo.class);
        final Activity edit = editor(trip);
        final Activity search = Robolectric.buildActivity(SearchPoiActivity_.class, addPoiToTheTokyoDay(edit)).setup().get();
        final android.support.v4.view.ViewPager tabs = (android.support.v4.view.ViewPager) search.findViewById(R.id.viewPager_searchPOI);
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
        // Tab 3 (玩乐) is the one that must come back after a visit to tab 0.
        assertEquals("玩乐", tabs.getAdapter().getPageTitle(3));
        tabs.setCurrentItem(3, false);
        idle();
        tabs.setCurrentItem(0, false);
        idle();
        // Leaving for tab 0 and coming back must not leave tab 3 blank.
        tabs.setCurrentItem(3, false);
        idle();
        // instantiateItem returns the fragment the adapter already holds for tab 3, so its view is
        // the page being shown.
        final View page = ((android.support.v4.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 3)).getView();
        waitFor(() -> ((ListView) page.findViewById(R.id.lstPoi)).getChildCount() > 0);
        assertTrue(page.isShown());
        // Tokyo has four entries on this tab; a larger count would mean POIs of other cities were
        // listed.
        assertEquals(4, ((ListView) page.findViewById(R.id.lstPoi)).getAdapter().getCount()); // Tokyo's four, not every city's
    }

    @Test
    public void theDatePickersArrowsTurnTheMonth() throws Exception {
        // The picker is opened for the start date and starts on the current month.
        Intent open = new Intent(activity, SelectDateActivity_.class).putExtra("isBegin", true);
        Activity picker = Robolectric.buildActivity(SelectDateActivity_.class, open).setup().get();
        Calendar month = Calendar.getInstance();
        // MONTH counts from 0, hence +1; the title ends with a tab character.
        String now = month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月\t";
        assertEquals(now, text(picker.getWindow().getDecorView(), R.id.calendar_title));
        // Day 1 is set before adding the month, so the expected title is simply the following
        // month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, 1);
        // calendar_bar_go moves to the next month and calendar_bar moves back.
        picker.findViewById(R.id.calendar_bar_go).performClick();
        idle();
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月\t",
                text(picker.getWindow().getDecorView(), R.id.calendar_title));
        picker.findViewById(R.id.calendar_bar).performClick(); // back to this month, as pickDay expects
        idle();
        assertEquals(now, text(picker.getWindow().getDecorView(), R.id.calendar_title));
    }

    @Test
    public void theMapOfTheFirstDayShowsItsPoisAndTheDays() throws Exception {
        signIn(activity);
        // A two-day trip with both POIs on the departure day, so the first day has POIs on the
        // map.
        String sh = city("", "上海"), tokyo = city("tokyo", "东京");
        String body = "{\"cn_title\":\"东京一日\",\"start_city\":" + sh + ",\"end_city\":" + sh + ",\"start_time\":\"" + START
                + "\",\"end_time\":\"" + (START + DAY) + "\",\"dayintrips\":["
                + day(START, sh + "," + tokyo, poi("p101", "浅草寺", 35.7148, 139.7967) + "," + poi("p102", "东京塔", 35.6586, 139.7454))
                + "," + day(START + DAY, tokyo + "," + sh, "") + "]}";
        // The stored trip is taken from the POST answer rather than from backendTrip.
        TripInfo trip = JsonMapper.fromJson(new JSONObject(call(stub, "POST", "/trips", UserSession.getCurrentUser().data_token, body))
                .getJSONArray("trips").getJSONObject(0).toString(), TripInfo.class);
        final Activity edit = editor(trip);
        ((ListView) edit.findViewById(R.id.editTripFragment_listView)).getChildAt(1).findViewById(R.id.day_action_btn).performClick();
        // Row 1 is the first day, right after the header.
        idle();
        edit.findViewById(R.id.btnMap).performClick();
        Intent map = shadowOf(edit).getNextStartedActivity();
        // Days are numbered from 0 in the "day" extra, so the first day is 0.
        assertEquals(0, map.getIntExtra("day", -1));
        Activity mapScreen = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        // One overlay for each of the day's two POIs.
        assertEquals(2, ((MapView) mapScreen.findViewById(R.id.map_view)).getMap().getOverlays().size());
        android.support.v7.widget.RecyclerView days = (android.support.v7.widget.RecyclerView) mapScreen.findViewById(R.id.recycler_view);
        // One entry per day of the trip; the first reads 第一天.
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals("第一天", ((android.widget.TextView) days.getChildAt(0)).getText().toString());
    }

    @Test
    public void aTripGetsAnotherDayInItsCity() throws Exception {
        signIn(activity);
        TripInfo trip = JsonMapper.fromJson(backendTrip("东京三日").toString(), TripInfo.class);
        final Activity edit = editor(trip);
        // The cover image opens the plan editor, where stays are shown as one entry per city.
        edit.findViewById(R.id.edit_travel_cover_imageView).performClick();
        idle();
        ListView plan = (ListView) edit.findViewById(R.id.destination_list);
        // Departure, Tokyo and return, with both Tokyo days folded into the middle entry.
        assertEquals(3, plan.getAdapter().getCount()); // the two Tokyo days are one entry
        assertEquals("2", text(plan.getChildAt(1), R.id.txt_total_trip_day_edit));
        plan.getChildAt(1).findViewById(R.id.img_trip_add_day_edit).performClick();
        idle();
        // After the plus, the total is 1 departure + 3 Tokyo + 1 return = 5 days.
        assertEquals("5 天", text(edit.getWindow().getDecorView(), R.id.tv_total_days));
        edit.findViewById(R.id.tv_submit).performClick();
        // Saving is asynchronous; the day list returns once the trip has been stored.
        waitFor(() -> edit.findViewById(R.id.editTripFragment_listView) != null
                && edit.findViewById(R.id.editTripFragment_listView).isShown());

        ListView days = (ListView) edit.findViewById(R.id.editTripFragment_listView);
        // One header row plus the five days.
        assertEquals(6, days.getAdapter().getCount()); // the brief header and 5 days
        JSONObject saved = new JSONObject(call(stub, "GET", "/trips/" + trip.id, UserSession.getCurrentUser().data_token, null))
                .getJSONArray("trips").getJSONObject(0);
        JSONArray backendDays = saved.getJSONArray("dayintrips");
        assertEquals(5, backendDays.length());
        // Index 3 is the new third Tokyo day at START + 3 × DAY, and the return moves to START + 4
        // × DAY, which becomes end_time.
        assertEquals(String.valueOf(START + 3 * DAY), backendDays.getJSONObject(3).getString("date"));
        assertEquals(String.valueOf(START + 4 * DAY), saved.getString("end_time"));
        // Adding a day keeps the POIs of the existing Tokyo days.
        assertEquals("浅草寺", backendDays.getJSONObject(1).getJSONArray("pois").getJSONObject(0).getString("cn_title"));
    }

    @Test
    public void aPoiPageAddsItsPoiToATrip() throws Exception {
        signIn(activity);
        TripInfo trip = JsonMapper.fromJson(backendTrip("东京三日").toString(), TripInfo.class);
        // A POI is read from the server without a token and mapped to the PoiBean that the POI
        // page hands on.
        PoiBean poi = JsonMapper.fromJson(new JSONObject(call(stub, "GET", "/pois/p105", null, null))
                .getJSONArray("pois").get(0).toString(), PoiBean.class);
        Bundle data = new Bundle();
        data.putSerializable("poi", poi);
        // The POI and the status both travel inside the "data" Bundle.
        data.putInt("status", 5);
        Intent open = new Intent(activity, AddPoi2TripActivity_.class).putExtra("data", data);
        final Activity add = Robolectric.buildActivity(AddPoi2TripActivity_.class, open).setup().get();
        final ListView trips = (ListView) add.findViewById(R.id.trip_list);
        // The user's one trip plus the add row, filled asynchronously.
        waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getCount() == 2); // the trip and the add row
        assertEquals("东京三日", text(trips.getChildAt(0), R.id.trip_title));
        // Choosing a trip opens the trip editor inside the same screen, which then shows the POI
        // added.
        tapItem(trips, 0);

        // the trip editor shows the POI on the first Tokyo day
        ListView days = (ListView) add.findViewById(R.id.editTripFragment_listView);
        // The fetched POI is appended after the three POIs already on the first Tokyo day.
        assertEquals(Arrays.asList("浅草寺", "东京塔", "明治神宫", "筑地寿司店"),
                titles((ViewGroup) days.getChildAt(2).findViewById(R.id.poi_container)));
    }

    @Test
    public void theRouteOfASavedDayShowsTheNewOrdersDistances() throws Exception {
        signIn(activity);
        TripInfo trip = JsonMapper.fromJson(backendTrip("东京三日").toString(), TripInfo.class);
        final Activity edit = editor(trip);
        ((ListView) edit.findViewById(R.id.editTripFragment_listView)).getChildAt(2).findViewById(R.id.day_action_btn).performClick();
        idle();
        final ViewGroup route = (ViewGroup) edit.findViewById(R.id.vgPois);
        // In the route, children alternate POI and leg rows, so child 3 is the leg 东京塔 → 明治神宫 and
        // child 1 is 浅草寺 → 东京塔.
        waitFor(() -> !"正在查询".equals(text(route.getChildAt(3), R.id.drive_distance_text)));
        final String towerToShrine = text(route.getChildAt(3), R.id.drive_distance_text);
        // The two legs differ, so a stale distance after the edit would be noticed.
        assertTrue(!towerToShrine.equals(text(route.getChildAt(1), R.id.drive_distance_text)));

        // the first POI goes: the one leg left is 东京塔 to 明治神宫
        edit.findViewById(R.id.imgEdit).performClick();
        idle();
        ((DragPoiTripListView) edit.findViewById(R.id.poi_list)).getChildAt(0).findViewById(R.id.editListItemDelet).performClick();
        idle();
        edit.findViewById(R.id.submit).performClick();
        waitFor(() -> edit.findViewById(R.id.vgPois) != null && edit.findViewById(R.id.vgPois).isShown());
        final ViewGroup saved = (ViewGroup) edit.findViewById(R.id.vgPois);
        assertEquals(Arrays.asList("东京塔", "明治神宫"), titles(saved));
        // After saving, child 1 is the only leg and must show the 东京塔 → 明治神宫 distance, not a
        // leftover from the old first leg.
        waitFor(() -> towerToShrine.equals(text(saved.getChildAt(1), R.id.drive_distance_text)));
    }

    @Test
    public void aDayOfATripWithAnAddedCityIsSaved() throws Exception {
        signIn(activity);
        TripInfo trip = JsonMapper.fromJson(backendTrip("东京三日").toString(), TripInfo.class);
        final Activity edit = editor(trip);
        // Opens the plan editor, where tv_add_city starts the country and city choice.
        edit.findViewById(R.id.edit_travel_cover_imageView).performClick();
        idle();

        // Kyoto is added to the trip and the trip is saved
        edit.findViewById(R.id.tv_add_city).performClick();
        idle();
        final GridView countries = (GridView) edit.findViewById(R.id.grid_country);
        // The countries and then the cities arrive asynchronously; Japan's cities are 东京, 京都 and a
        // third.
        waitFor(() -> countries.getChildCount() == 3);
        tapItem(countries, 0);
        final ListView cities = (ListView) edit.findViewById(R.id.lstCity);
        waitFor(() -> cities.getChildCount() == 3);
        assertEquals("京都", text(cities.getChildAt(1), R.id.tv_city_name));
        // Row 1 is 京都.
        tapItem(cities, 1);
        edit.findViewById(R.id.tvNext).performClick();
        idle();
        edit.findViewById(R.id.btn_select_country_confirm).performClick();
        idle();
        // Saving the plan with the added city returns to the day list.
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> edit.findViewById(R.id.editTripFragment_listView) != null
                && edit.findViewById(R.id.editTripFragment_listView).isShown());

        // then a POI of the first Tokyo day is removed and the day saved
        ListView days = (ListView) edit.findViewById(R.id.editTripFragment_listView);
        // The first Tokyo day keeps its three POIs after the city is added.
        assertEquals(Arrays.asList("浅草寺", "东京塔", "明治神宫"), titles((ViewGroup) days.getChildAt(2).findViewById(R.id.poi_container)));
        days.getChildAt(2).findViewById(R.id.day_action_btn).performClick();
        idle();
        edit.findViewById(R.id.imgEdit).performClick();
        idle();
        ((DragPoiTripListView) edit.findViewById(R.id.poi_list)).getChildAt(0).findViewById(R.id.editListItemDelet).performClick();
        idle();
        edit.findViewById(R.id.submit).performClick();
        waitFor(() -> edit.findViewById(R.id.vgPois) != null && edit.findViewById(R.id.vgPois).isShown());
        JSONArray backendDays = new JSONObject(call(stub, "GET", "/trips/" + trip.id, UserSession.getCurrentUser().data_token, null))
                .getJSONArray("trips").getJSONObject(0).getJSONArray("dayintrips");
        // Kyoto becomes the day just before the return, the second-to-last day.
        assertEquals("京都", backendDays.getJSONObject(backendDays.length() - 2).getJSONArray("cities").getJSONObject(0).getString("cn_title"));
        JSONArray pois = backendDays.getJSONObject(1).getJSONArray("pois");
        // The day save removed 浅草寺 and kept the rest in order, with the added city still in place.
        assertEquals(2, pois.length());
        assertEquals("东京塔", pois.getJSONObject(0).getString("cn_title"));
    }

    // ---- rules

    static DayInTrip entry(int type, int days, String... cities) {
        // A plan entry with the given type, length and city names. The types follow the comment in
        // eachDayStartsWhenTheEntryBeforeItEnds: 0 departure, 2 stay, 3 transfer, 1 return.
        DayInTrip d = new DayInTrip();
        d.item_type = type;
        d.days = days;
        d.cities = new ArrayList<>();
        for (String c : cities) {
            CityInfo city = new CityInfo();
            city.cn_title = c;
            d.cities.add(city);
        }
        // An empty POI list is set so code that adds to pois or walks it does not meet null.
        d.pois = new ArrayList<>();
        return d;
    }

    static TripInfo trip(String id, String title, DayInTrip... days) {
        TripInfo t = new TripInfo();
        t.id = id;
        t.cn_title = title;
        // Derived from the id, so theGroupStatusIsKeptOncePerConversation can look statuses up as
        // "conv-a" and "conv-b".
        t.conversation_id = "conv-" + id;
        // A mutable copy, since buildTripDays and TripStore code may change the day list.
        t.dayintrips = new ArrayList<>(Arrays.asList(days));
        return t;
    }

    @Test
    public void eachDayStartsWhenTheEntryBeforeItEnds() {
        // A bare fragment, never attached, is enough for these date and merge rules.
        SelectResultFragment plan = new SelectResultFragment();
        // departure, Tokyo for 25 days, the transfer, Kyoto for 2 days, return
        TripInfo t = trip("t", null, entry(0, 1, "上海", "东京"), entry(2, 25, "东京"), entry(3, 1, "东京", "京都"),
                entry(2, 2, "京都"), entry(1, 1, "京都", "上海"));
        t.start_time = String.valueOf(START);
        t.end_time = String.valueOf(START + 40 * DAY);
        // Dates go in order: departure at START, Tokyo at START + 1 day, the transfer at 1 + 25 =
        // 26, and Kyoto at 27 for 2 days, ending at 29.
        plan.calculateTripDates(t);
        assertEquals(String.valueOf(START + DAY), t.dayintrips.get(1).date);
        assertEquals(String.valueOf(START + 26 * DAY), t.dayintrips.get(2).date);
        assertEquals(String.valueOf(START + 27 * DAY), t.dayintrips.get(3).date);
        // the return waits for the end date the user chose
        assertEquals(String.valueOf(START + 40 * DAY), t.dayintrips.get(4).date);
        // The return stretches from day 29 to the chosen end at day 40, counting both ends: 40 −
        // 29 + 1 = 12 days.
        assertEquals(12, t.dayintrips.get(4).days);

        // an earlier end date moves to the day after the last city
        t.end_time = String.valueOf(START + 3 * DAY);
        plan.calculateTripDates(t);
        // An end at day 3 falls before Kyoto ends at day 29, so end_time is moved to day 29 and
        // the return lasts 1 day.
        assertEquals(String.valueOf(START + 29 * DAY), t.end_time);
        assertEquals(1, t.dayintrips.get(4).days);

        // one-day entries of the same city are merged back, keeping each day's POIs
        plan.trip = trip("t", null, entry(0, 1, "上海", "东京"), entry(2, 1, "东京"), entry(2, 1, "东京"),
                entry(3, 1, "东京", "京都"), entry(2, 1, "京都"), entry(1, 1, "京都", "上海"));
        // Works on plan.trip, which is why trip is set on the fragment first.
        plan.buildTripDays(plan.trip.dayintrips);
        // Six entries become five, because the two one-day Tokyo stays become one.
        assertEquals(5, plan.trip.dayintrips.size());
        assertEquals(2, plan.trip.dayintrips.get(1).days);
        // The merged stay keeps one POI list per day in poisList, 2 for 2 days.
        assertEquals(2, plan.trip.dayintrips.get(1).poisList.size());
        assertEquals(3, plan.trip.dayintrips.get(2).item_type);
        assertEquals(1, plan.trip.dayintrips.get(4).item_type);
    }

    @Test
    public void tripsAreKeptOnTheDevicePerUserAndForGuests() throws Exception {
        // false selects the guest store; updateTrip with another id takes the place of the guest's
        // one trip.
        TripStore.saveTrip(activity, trip("g1", "游客行程", entry(0, 1, "上海")), false);
        TripStore.updateTrip(activity, trip("g2", "另一个", entry(0, 1, "北京")), false);
        List<TripInfo> guest = TripStore.loadTrips(activity, false);
        assertEquals(1, guest.size()); // a guest keeps one trip
        // The trip kept is the one written last.
        assertEquals("另一个", guest.get(0).cn_title);

        signIn(activity);
        // true selects the signed-in user's store, which holds several trips.
        TripStore.saveTrip(activity, trip("a", "东京", entry(0, 1, "上海", "东京")), true);
        TripStore.saveTrip(activity, trip("b", "京都", entry(0, 1, "上海", "京都")), true);
        TripInfo changed = trip("a", "东京五日", entry(0, 1, "上海", "东京"), entry(2, 1, "东京"));
        changed.dayintrips.get(1).pois.add(new PoiInfo());
        changed.dayintrips.get(1).pois.get(0).cn_title = "浅草寺";
        // Updating id "a" replaces it in place with the new title, days and POI, and does not add
        // a third trip.
        TripStore.updateTrip(activity, changed, true);
        List<TripInfo> mine = TripStore.loadTrips(activity, true);
        assertEquals(2, mine.size());
        // The newest trip comes first: b was saved after a, and updating a did not move it ahead.
        assertEquals("京都", mine.get(0).cn_title); // the newest first
        assertEquals("东京五日", mine.get(1).cn_title);
        assertEquals("浅草寺", mine.get(1).dayintrips.get(1).pois.get(0).cn_title);
        // The first day's second city comes back from storage as written.
        assertEquals("东京", mine.get(1).dayintrips.get(0).cities.get(1).cn_title);
        // The guest trip saved before sign-in is still there, apart from the user's.
        assertEquals(1, TripStore.loadTrips(activity, false).size());
    }

    @Test
    public void theGroupStatusIsKeptOncePerConversation() {
        // Never attached; saveTripStatuses works on the LitePal table, not on views.
        TravelFragment trips = new TravelFragment();
        TripInfo a = trip("a", "东京", entry(0, 1, "上海")), b = trip("b", "京都", entry(0, 1, "上海"));
        b.status = 2;
        // One TripStatus row per conversation: conv-a with a's status and conv-b with 2.
        trips.saveTripStatuses(Arrays.asList(a, b));
        a.status = 3;
        // Saving again with a changed status updates conv-a's row rather than adding another.
        trips.saveTripStatuses(Arrays.asList(a, b));
        // Two conversations, two rows, after two saves.
        assertEquals(2, DataSupport.findAll(TripStatus.class).size());
        assertEquals(3, DataSupport.where("conversation_id = ?", "conv-a").find(TripStatus.class).get(0).getStatus());
        assertEquals(2, DataSupport.where("conversation_id = ?", "conv-b").find(TripStatus.class).get(0).getStatus());
    }
}
