/*
 * Runs the country, city, POI details, comment list and comment writing screens against a static
 * BackendStub. The redirect is installed before each test because some tests point HTTP at a
 * closed port to force failures and then restore it in a finally block. Each test ends logged out,
 * so tests that need a login do it themselves. call() sends requests through the app's own OkHttp
 * client to the host the redirect maps, and requests(part) counts recorded requests, so tests can
 * check how often a screen called the server.
 */
package com.renrolin.upintech.poi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.TestSupport;
import com.renrolin.upintech.common.activity.CommentActivity_;
import com.renrolin.upintech.common.activity.WebViewActivity_;
import com.renrolin.upintech.common.activity.WriteCommentActivity_;
import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.ui.CommentStarView;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.poi.activity.CityActivity_;
import com.renrolin.upintech.poi.activity.CountryActivity_;
import com.renrolin.upintech.poi.activity.MorePoiInCityActivity_;
import com.renrolin.upintech.poi.activity.POIDetailsActivity_;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.poi.fragment.HotCityFragment;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.fireking.app.imagelib.entity.ImageBean;
import org.fireking.app.imagelib.widget.PicSelectActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.renrolin.upintech.TestSupport.idle;
import static com.renrolin.upintech.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Country and city pages, POI details with collecting, and the comment screens, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    /**
     * Shared by every test, so the request log it keeps grows over the whole class.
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
        // Installed anew for each test because the failure tests switch it to a closed port.
        StubRedirect.install(stub.port());
    }

    @After
    public void logout() {
        UserSession.logout(RuntimeEnvironment.getApplication());
    }


    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int count(android.widget.AbsListView list) {
        // A list with no adapter yet counts as empty, so waitFor can poll it before the screen
        // sets one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static long requests(String part) {
        // Counts the recorded requests whose text contains part anywhere.
        return stub.requests().stream().filter(r -> r.contains(part)).count();
    }

    static JSONObject call(String method, String path, String token, String json) throws Exception {
        // The request goes to the host the redirect maps; the token header is set only when one is
        // given.
        Request.Builder b = new Request.Builder().url("http://api.example" + path);
        if (token != null) b.header("x-access-token", token);
        // The method and body are set only when there is a JSON body, so a call without one is
        // always sent as the builder's default GET.
        if (json != null) b.method(method, RequestBody.create(MediaType.parse("application/json"), json));
        // The response body must be a JSON object, otherwise parsing throws.
        return new JSONObject(HttpUtils.getClient().newCall(b.build()).execute().body().string());
    }

    /** Japan's page, as the country list opens it, once its three cities are shown. */
    static CountryActivity_ openJapan() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryActivity_.class);
        intent.putExtra("Id", "jp");
        intent.putExtra("parent", "日本");
        CountryActivity_ activity = Robolectric.buildActivity(CountryActivity_.class, intent).setup().get();
        // Returns only once Japan's three cities are in the grid.
        waitFor(() -> count((GridView) activity.findViewById(R.id.navi_grid)) == 3);
        return activity;
    }

    /** A finger scrolls the list as far as it goes, up (-1) or down (1). */
    static void scrollAll(ListView list, int direction) {
        // At most 100 steps of 20 px, 2000 px in all, with the main looper run after each step so
        // the list's load-more callbacks can fire.
        for (int i = 0; i < 100 && list.canScrollList(direction); i++) {
            list.scrollListBy(20 * direction);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs in through the stand-in as the login screen does and keeps the session. */
    static UserInfo login(String phone) throws Exception {
        // Login answers with a token, and applyToken with that token returns the data_token that
        // other calls use; both go into the session.
        JSONObject data = call("POST", "/user/login", null, "{\"phoneNumber\":\"" + phone + "\",\"password\":\"123456\"}").getJSONObject("data");
        UserInfo user = new UserInfo();
        user.userId = data.getString("userId");
        user.name = data.getString("name");
        user.iconUrl = data.getString("iconUrl");
        user.token = data.getString("token");
        user.data_token = call("GET", "/user/applyToken", user.token, null).getJSONObject("data").getString("token");
        UserSession.login(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    @Test
    public void countryPageShowsItsCitiesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryActivity_.class);
        intent.putExtra("Id", "jp");
        intent.putExtra("parent", "日本");
        CountryActivity_ activity = Robolectric.buildActivity(CountryActivity_.class, intent).setup().get();
        GridView cities = (GridView) activity.findViewById(R.id.navi_grid);
        waitFor(() -> count(cities) == 3);
        assertEquals("日本", text(activity, R.id.country_poi_title));
        assertEquals("日本", text(activity, R.id.country_header_title));
        // Runs pending layout, so the grid's children exist for getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        View first = cities.getChildAt(0);
        assertEquals("东京", ((TextView) first.findViewById(R.id.txt_city_name)).getText().toString());

        // The first city's image opens CityActivity_ for Tokyo by explicit component.
        first.findViewById(R.id.img_hot_city).performClick();
        Intent city = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityActivity_.class.getName(), city.getComponent().getClassName());
        assertEquals("tokyo", city.getStringExtra("Id"));

        // its guide, then back and its travel notes
        activity.findViewById(R.id.plan_more).performClick();
        // The guide loads as three groups in an expandable list.
        waitFor(() -> activity.findViewById(R.id.country_guide_list) != null && count((ExpandableListView) activity.findViewById(R.id.country_guide_list)) == 3);
        activity.onBackPressed();
        activity.findViewById(R.id.note_entry_layout).performClick();
        waitFor(() -> activity.findViewById(R.id.gridView) != null && count((ListView) activity.findViewById(R.id.gridView)) > 0);
        assertEquals("有关日本的游记", text(activity, R.id.country_header_title));
        // and all its hot cities
        activity.onBackPressed();
        activity.findViewById(R.id.country_cities_layout).performClick();
        // The hot cities show in a HotCityFragment, which is found through the activity's
        // fragmentSwitcher.
        waitFor(() -> activity.fragmentSwitcher.getCurrentFragment() instanceof HotCityFragment
                && count((GridView) ((HotCityFragment) activity.fragmentSwitcher.getCurrentFragment()).rootView.findViewById(R.id.navi_grid)) == 3);
        assertEquals("热门城市", text(activity, R.id.country_header_title));
    }

    @Test
    public void aGuideThatFailsToLoadShowsTheErrorLayout() throws Exception {
        // Both pages load while the server is up; only the guide loads made after the switch to a
        // closed port fail.
        CountryActivity_ country = openJapan();
        Intent cityIntent = new Intent(RuntimeEnvironment.getApplication(), CityActivity_.class);
        cityIntent.putExtra("Id", "osaka");
        cityIntent.putExtra("parent", "大阪");
        CityActivity_ city = Robolectric.buildActivity(CityActivity_.class, cityIntent).setup().get();
        waitFor(() -> "大阪".equals(text(city, R.id.poi_name)));
        StubRedirect.install(TestSupport.closedPort());
        try {
            country.findViewById(R.id.plan_more).performClick();
            // Each failed guide shows its error layout and hides its loading layout.
            waitFor(() -> country.findViewById(R.id.country_error_ll).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, country.findViewById(R.id.country_loading_ll).getVisibility());
            city.findViewById(R.id.guide_button).performClick();
            waitFor(() -> city.findViewById(R.id.city_error_ll).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, city.findViewById(R.id.city_loading_ll).getVisibility());
        } finally {
            StubRedirect.install(stub.port());
        }
    }

    @Test
    @Config(qualifiers = "h320dp")
    public void aNextPageOfNotesThatFailedIsAskedForAgain() throws Exception {
        CountryActivity_ activity = openJapan();
        activity.findViewById(R.id.note_entry_layout).performClick();
        waitFor(() -> activity.findViewById(R.id.gridView) != null && count((ListView) activity.findViewById(R.id.gridView)) == 10);
        ListView notes = (ListView) activity.findViewById(R.id.gridView);
        shadowOf(Looper.getMainLooper()).idle();
        // on this short screen the rows near the end of page 1 come into view only by scrolling
        StubRedirect.install(TestSupport.closedPort());
        try {
            // Reaching the end while the port is closed makes the page 2 request fail. Ten rounds
            // of 50 ms sleep plus idle give the failure time to come back, and the list stays at
            // 10.
            scrollAll(notes, 1);
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                idle();
            }
        } finally {
            StubRedirect.install(stub.port());
        }
        assertEquals(10, count(notes));
        // with the stand-in back, the next pass over the end of the list asks for page 2 again
        scrollAll(notes, -1);
        scrollAll(notes, 1);
        waitFor(() -> count(notes) > 10);
    }

    @Test
    public void cityPageShowsWeatherAndListsAndOpensTheFullList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityActivity_.class);
        intent.putExtra("Id", "tokyo");
        intent.putExtra("parent", "东京");
        CityActivity_ activity = Robolectric.buildActivity(CityActivity_.class, intent).setup().get();
        waitFor(() -> "东京".equals(text(activity, R.id.poi_name)));
        GridView sights = (GridView) activity.findViewById(R.id.attraction_grid);
        // Two sights are shown for Tokyo.
        assertEquals(2, count(sights));
        // today's forecast, found through the city's place id, is the feed's first forecast
        waitFor(() -> text(activity, R.id.hours).endsWith("°C"));
        // The forecast feed is asked for exactly once, by the city's place id.
        assertEquals(1, requests("/forecastrss?w=1118370"));
        String feed = HttpUtils.getClient().newCall(new Request.Builder().url("http://weather.example/forecastrss?w=1118370&u=c").build()).execute().body().string();
        // The regex takes low and high from the first forecast element. With low="3" and high="11"
        // the screen would read "3 ~ 11°C".
        Matcher today = Pattern.compile("<yweather:forecast [^>]*low=\"(-?\\d+)\" high=\"(-?\\d+)\"").matcher(feed);
        assertTrue(today.find());
        assertEquals(today.group(1) + " ~ " + today.group(2) + "°C", text(activity, R.id.hours));

        activity.findViewById(R.id.guide_button).performClick();
        waitFor(() -> activity.findViewById(R.id.guide_list) != null && count((ExpandableListView) activity.findViewById(R.id.guide_list)) == 3);
        activity.onBackPressed();

        activity.findViewById(R.id.more_foods).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        // The full food list opens by action with beginId 1. resolveActivity confirms that the
        // action maps to MorePoiInCityActivity_, and setClass then gives Robolectric a component
        // to build.
        assertEquals("search.activity.MorePoiInCityActivity", more.getAction());
        assertEquals(1, more.getIntExtra("beginId", -1));
        assertEquals(MorePoiInCityActivity_.class.getName(), activity.getPackageManager().resolveActivity(more, 0).activityInfo.name);
        more.setClass(activity, MorePoiInCityActivity_.class);
        MorePoiInCityActivity_ list = Robolectric.buildActivity(MorePoiInCityActivity_.class, more).setup().get();
        assertEquals("东京", text(list, R.id.tv_cpt_title));
        // Waits until the food grid is visible and holds at least one row.
        waitFor(() -> {
            GridView foods = (GridView) list.findViewById(R.id.image_list);
            return foods != null && foods.isShown() && count(foods) > 0;
        });
    }

    @Test
    public void collectingAPoiNeedsALoginAndHappensOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), POIDetailsActivity_.class);
        intent.putExtra("Id", "p101");
        POIDetailsActivity_ activity = Robolectric.buildActivity(POIDetailsActivity_.class, intent).setup().get();
        waitFor(() -> "浅草寺".equals(text(activity, R.id.tv_title)));
        // the latest comment is shown with its stars
        assertEquals("背包客小李", text(activity, R.id.username_text));
        assertEquals(5, ((CommentStarView) activity.findViewById(R.id.start_layout)).getScore());
        activity.findViewById(R.id.more_comment_tv).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals("common.activity.CommentActivity", comments.getAction());
        assertEquals("p101", comments.getStringExtra("Id"));
        // the surrounding POIs, nearest first; one opens its own details
        GridView around = (GridView) activity.findViewById(R.id.country_poi_grid_view);
        // Six nearby POIs are listed; the first one opens a POI other than p101.
        assertEquals(6, count(around));
        around.performItemClick(null, 0, 0);
        Intent near = shadowOf(activity).getNextStartedActivity();
        assertEquals("common.activity.POIDetailsActivity", near.getAction());
        assertFalse("p101".equals(near.getStringExtra("Id")));

        // Logged out, the collect button opens the login screen and sends nothing.
        activity.findViewById(R.id.cl_PoiDetail).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After logging in, a new details page collects the POI with exactly one POST.
        login("13800000002");
        POIDetailsActivity_ again = Robolectric.buildActivity(POIDetailsActivity_.class, intent).setup().get();
        waitFor(() -> "浅草寺".equals(text(again, R.id.tv_title)));
        again.findViewById(R.id.cl_PoiDetail).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, requests("POST /bookmarks"));

        // opened again, the POI shows as collected and is not sent twice
        POIDetailsActivity_ third = Robolectric.buildActivity(POIDetailsActivity_.class, intent).setup().get();
        waitFor(() -> "浅草寺".equals(text(third, R.id.tv_title)));
        third.findViewById(R.id.cl_PoiDetail).performClick();
        // A third page knows the POI is collected, shows a toast and sends no second POST.
        assertEquals("您已经收藏过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests("POST /bookmarks"));
    }

    @Test
    public void collectingBeforeThePoiHasLoadedDoesNothing() throws Exception {
        login("13800000002");
        // A baseline count, because other tests in the class may already have posted bookmarks.
        long before = requests("POST /bookmarks");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), POIDetailsActivity_.class);
        intent.putExtra("Id", "p102");
        POIDetailsActivity_ activity;
        // the tap comes before the stand-in answers (while held, it answers no request)
        synchronized (stub) {
            activity = Robolectric.buildActivity(POIDetailsActivity_.class, intent).setup().get();
            activity.findViewById(R.id.cl_PoiDetail).performClick();
        }
        waitFor(() -> "东京塔".equals(text(activity, R.id.tv_title)));
        // The early tap sent no bookmark, even after the page loaded.
        assertEquals(before, requests("POST /bookmarks"));
    }

    @Test
    public void allCommentsArePagedTenAtATime() throws Exception {
        UserInfo user = login("13800000001");
        for (int i = 1; i <= 13; i++) {
            call("POST", "/comments", user.data_token, "{\"typeId\":\"p104\",\"type\":\"spot\",\"score\":4,\"content\":\"第" + i + "条\"}");
        }
        // Built by action like the app's own intent, then given the class so Robolectric can build
        // it.
        Intent intent = new Intent("common.activity.CommentActivity");
        intent.putExtra("Id", "p104");
        intent.putExtra("type", "spot");
        intent.setClass(RuntimeEnvironment.getApplication(), CommentActivity_.class);
        CommentActivity_ activity = Robolectric.buildActivity(CommentActivity_.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_all_comment);
        waitFor(() -> list != null && count(list) == 10);
        assertEquals("全部点评", text(activity, R.id.comment_title));
        shadowOf(Looper.getMainLooper()).idle();
        // With 13 comments posted for p104, the first page holds 10, newest first, so the last one
        // posted, number 13, is on top.
        assertEquals("第13条", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());

        // Scrolls in 80 px steps, at most 100 of them, while the list can still move down;
        // reaching the end loads page 2.
        for (int i = 0; i < 100 && list.canScrollList(1); i++) {
            list.scrollListBy(80);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> count(list) == 13);
        // Page 2 is asked for exactly once, and it brings the count to 13.
        assertEquals(1, stub.requests().stream().filter(r -> r.startsWith("GET /comments?") && r.contains("typeId=p104") && r.contains("page=2")).count());
    }

    @Test
    public void aCommentWithoutTextIsRefusedAndOneWithAPictureIsPosted() throws Exception {
        login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity_.class);
        intent.putExtra("Id", "p102");
        intent.putExtra("type", "spot");
        WriteCommentActivity_ activity = Robolectric.buildActivity(WriteCommentActivity_.class, intent).setup().get();
        // Waits for the upload token request the screen makes at start before touching it.
        waitFor(() -> requests("/7Niu/getUploadToken") == 1);
        CommentStarView stars = (CommentStarView) activity.findViewById(R.id.star_view);
        // The fourth star, child index 3, gives the score 4 that the posted comment carries as
        // "4".
        stars.getChildAt(3).performClick();

        // Empty text and text of only spaces are both refused with the same toast, and no comment
        // is posted.
        activity.findViewById(R.id.submit).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.comment_text)).setText("   ");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("POST /comments"));

        // a picture from the picker, then the text
        File picture = File.createTempFile("pic", ".png");
        // A real 8x8 PNG, so the picked file can be decoded as an image.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView pictures = (GridView) activity.findViewById(R.id.pic_grid);
        shadowOf(Looper.getMainLooper()).idle();
        // The first cell of the picture grid opens the picker; its result returns the chosen files
        // as ImageBean items under "images".
        pictures.getChildAt(0).findViewById(R.id.pic_imageview).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicSelectActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageBean> chosen = new ArrayList<>();
        chosen.add(new ImageBean(picture.getPath()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("images", chosen));
        // After one picture the grid shows two cells.
        assertEquals(2, count(pictures));

        ((TextView) activity.findViewById(R.id.comment_text)).setText("塔上看夜景很美");
        activity.findViewById(R.id.submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The newest comment for p102 comes first. It carries the text, the score and an uploaded
        // image URL ending in .png.
        JSONObject latest = call("GET", "/comments?typeId=p102", null, null).getJSONArray("comments").getJSONObject(0);
        assertEquals("塔上看夜景很美", latest.getString("content"));
        assertEquals("4", latest.getString("score"));
        String url = latest.getJSONArray("image_urls").getString(0);
        assertTrue(url, url.startsWith("http://img.tripguide.example/uploads/") && url.endsWith(".png"));
        assertFalse(url.endsWith("null"));
    }

    @Test
    public void aHotCityOfTheCountryOpensThatCitysPage() throws Exception {
        CountryActivity_ activity = openJapan();
        activity.findViewById(R.id.country_cities_layout).performClick();
        waitFor(() -> activity.fragmentSwitcher.getCurrentFragment() instanceof HotCityFragment
                && count((GridView) ((HotCityFragment) activity.fragmentSwitcher.getCurrentFragment()).rootView.findViewById(R.id.navi_grid)) == 3);
        GridView hot = (GridView) ((HotCityFragment) activity.fragmentSwitcher.getCurrentFragment()).rootView.findViewById(R.id.navi_grid);
        int kyoto = 0;
        while (!"京都".equals(((DestinationDetailsBean) hot.getAdapter().getItem(kyoto)).cn_title)) kyoto++;
        // An item click with no view is enough to start the city's intent.
        hot.performItemClick(null, kyoto, kyoto);
        Intent city = shadowOf(activity).getNextStartedActivity();
        assertEquals("kyoto", city.getStringExtra("Id"));
        CityActivity_ page = Robolectric.buildActivity(CityActivity_.class, city).setup().get();
        waitFor(() -> "京都".equals(text(page, R.id.poi_name)));
        // Kyoto's page loads without showing its error layout.
        assertEquals(View.GONE, page.findViewById(R.id.city_error_ll).getVisibility());
    }

    @Test
    public void thePoisWebsiteRowOpensItsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), POIDetailsActivity_.class);
        intent.putExtra("Id", "p101");
        POIDetailsActivity_ activity = Robolectric.buildActivity(POIDetailsActivity_.class, intent).setup().get();
        waitFor(() -> "浅草寺".equals(text(activity, R.id.tv_title)));
        activity.findViewById(R.id.website_layout).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // resolveActivity confirms that the intent maps to WebViewActivity_, and setClass lets
        // Robolectric build it.
        assertEquals(WebViewActivity_.class.getName(), activity.getPackageManager().resolveActivity(web, 0).activityInfo.name);
        web.setClass(activity, WebViewActivity_.class);
        WebViewActivity_ page = Robolectric.buildActivity(WebViewActivity_.class, web).setup().get();
        assertEquals("浅草寺", text(page, R.id.wv_webview_title));
        // The web page shows the POI's title and loads its website URL.
        assertEquals("http://web.tripguide.example/pois/p101", shadowOf((WebView) page.findViewById(R.id.wv_webview_)).getLastLoadedUrl());
    }

    @Test
    public void theHeaderAndPopupButtonsShow() throws Exception {
        Activity poi = Robolectric.buildActivity(POIDetailsActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), POIDetailsActivity_.class).putExtra("Id", "p101")).setup().get();
        waitFor(() -> "浅草寺".equals(text(poi, R.id.tv_title)));
        Activity city = Robolectric.buildActivity(CityActivity_.class,
                new Intent(poi, CityActivity_.class).putExtra("Id", "paris").putExtra("parent", "巴黎")).setup().get();
        Activity country = Robolectric.buildActivity(CountryActivity_.class,
                new Intent(poi, CountryActivity_.class).putExtra("Id", "fr").putExtra("parent", "法国")).setup().get();
        // Runs layout for all three pages, so the buttons have sizes to check.
        shadowOf(Looper.getMainLooper()).idle();
        for (View button : new View[]{poi.findViewById(R.id.addTrip), poi.findViewById(R.id.ivPoiDetailMore),
                city.findViewById(R.id.header_more), city.findViewById(R.id.header_other_btn), country.findViewById(R.id.country_header_more)}) {
            // Each header button has an image and a non-zero size after layout.
            assertNotNull(((ImageView) button).getDrawable());
            assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
        }
        // the share button of each "more" popup
        poi.findViewById(R.id.ivPoiDetailMore).performClick();
        // Each "more" popup's button has an image.
        assertNotNull(((ImageView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_feedback)).getDrawable());
        city.findViewById(R.id.header_more).performClick();
        assertNotNull(((ImageView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_to_trip)).getDrawable());
    }
}
