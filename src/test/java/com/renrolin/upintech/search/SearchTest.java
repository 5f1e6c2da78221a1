/*
 * Robolectric tests that drive the search page, the search results screen and the picture screen,
 * with the app's network calls pointed at one BackendStub server started for the whole class.
 * @BeforeClass starts the server before any test, and @AfterClass stops it after all of them.
 * @Before points StubRedirect at the server's port before every test, so a test that redirects
 * elsewhere does not affect the next one. The helpers advance the paused main looper and poll
 * conditions while background answers arrive. They also read row texts straight from adapters,
 * open result tabs, scroll lists into place and count paged search requests from the server's
 * request log.
 */
package com.renrolin.upintech.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.TestSupport;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.PreferenceHelper;
import com.renrolin.upintech.home.activity.HomeActivity_;
import com.renrolin.upintech.search.activity.PictureActivity_;
import com.renrolin.upintech.search.activity.SearchResultActivity_;
import com.renrolin.upintech.search.fragment.SearchFragment;
import com.renrolin.upintech.search.ui.SeekBarPressure;
import com.renrolin.upintech.stub.BackendStub;
import com.renrolin.upintech.stub.StubRedirect;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search page (SearchFragment, shown alone and through HomeActivity's search field), the
 * results screen (SearchResultActivity_ as the search page starts it) and the pictures screen
 * (PictureActivity_ as the POI, city and country pages start it), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Shared by every test. Its request log is what searchesOfPage counts and what waitFor prints
     * when a wait fails.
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
        StubRedirect.install(stub.port());
    }

    // ---- helpers

    /** Runs what the main thread has due, with the clock moved on past the screens' 20 ms delays. */
    static void idle() {
        // Each call moves the simulated clock forward by 50 ms. Repeated calls, as in waitFor,
        // therefore add up simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Polls at most 200 times, sleeping 50 ms of real time and then idling, so the whole wait is
     * about 10 s. The real sleep lets background threads finish their requests, and idle delivers
     * whatever they posted to the main thread. The condition is checked once more after the loop
     * so the assertion reports the final state, and it lists the server's requests when it fails.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("waited 10 s; requests: " + stub.requests(), condition.call());
    }

    /** The texts of the rows a list or grid shows, read from the view with this id in each row. */
    static List<String> rows(AdapterView<?> list, int textId) {
        // Each row is inflated fresh by getView with no recycled view, so rows that are off screen
        // are read too. The adapter must already be set, and textId must name a TextView in every
        // row.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /**
     * A list with no adapter counts as empty, so waitFor can poll a list before it is bound.
     */
    static int count(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Builds a bare Activity whose content is a FrameLayout with id 42, the container id
     * FragmentSwitcher is given, and shows SearchFragment in it. The idle lets the fragment
     * transaction and the page's delayed work run. Every call makes a new activity, so a second
     * call acts as a fresh visit that reads the stored history again.
     */
    Activity showSearchPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(42);
        activity.setContentView(container);
        new FragmentSwitcher(activity, 42).show(SearchFragment.class, null, 1);
        idle();
        return activity;
    }

    /**
     * Builds the intent the way the search page starts the results screen: the action plus the
     * keyword under "SearchValue". The loading panel going GONE is taken as the sign that the
     * first answer has been handled.
     */
    SearchResultActivity_ search(String keyword) throws Exception {
        Intent intent = new Intent("search.activity.SearchResultActivity");
        intent.putExtra("SearchValue", keyword);
        final SearchResultActivity_ activity = Robolectric.buildActivity(SearchResultActivity_.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.loading_panel).getVisibility() == View.GONE);
        return activity;
    }

    static List<String> tabTitles(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        List<String> out = new ArrayList<>();
        // Titles come from the pager adapter in page order, which is the order openTab uses to
        // find a tab's index.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) out.add(pager.getAdapter().getPageTitle(i).toString());
        return out;
    }

    /** Shows the tab with this title and returns its list once its first page is in. */
    static ListView openTab(Activity activity, String title, int listId) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // The title's position in tabTitles is the pager index.
        pager.setCurrentItem(tabTitles(activity).indexOf(title));
        idle();
        // The fragment returned by getItem must be the one already attached to the pager, because
        // its view is read. The first page loads asynchronously, so the method waits for at least
        // one row.
        final View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        final ListView list = (ListView) page.findViewById(listId);
        waitFor(() -> count(list) > 0);
        return list;
    }

    /** Scrolls the list so that this row is the last one shown, as a finger would. */
    static void scrollTo(ListView list, int lastRow) {
        // The offset puts the top of row lastRow one row height above the list's bottom, so that
        // row is the last one shown, assuming every row is as tall as the first child. Example:
        // list 800 px, rows 100 px, lastRow 9 puts row 9's top at 700, so rows 2–9 are shown.
        list.setSelectionFromTop(lastRow, list.getHeight() - list.getChildAt(0).getHeight());
        // Measuring and laying out at the current size makes the new position take effect now,
        // without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
    }

    /** How many search requests asked for this page number. */
    static int searchesOfPage(int page) {
        int n = 0;
        // A page number must be followed by "&" or end the request. Otherwise a count for page 1
        // would also catch "page=10" or "page=12".
        for (String r : stub.requests()) if (r.contains("/search") && (r.contains("page=" + page + "&") || r.endsWith("page=" + page))) n++;
        return n;
    }

    // ---- jobs

    @Test
    public void searchPageShowsHotWordsKeepsAndClearsHistory() throws Exception {
        // Used only as a Context to write the preference before the search page exists, so the
        // page finds this history on its first show.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // the search field stores each search like this (HomeSearchEditorListener)
        PreferenceHelper.putString(context, "Search_History", "东京~~寿司~~");
        Activity activity = showSearchPage();
        final AdapterView<?> hot = (AdapterView<?>) activity.findViewById(R.id.hotWordGrid);
        final ListView history = (ListView) activity.findViewById(R.id.search_history);
        waitFor(() -> count(hot) > 0);
        // The same index is used for the child view and for the position, which holds only because
        // the grid shows its rows from position 0.
        int paris = rows(hot, R.id.hotword).indexOf("巴黎");
        assertTrue(paris >= 0);
        assertEquals(List.of("东京", "寿司"), rows(history, R.id.search_history_title));

        // a hot word and a history entry each start a search for their word
        hot.performItemClick(hot.getChildAt(paris), paris, paris);
        // getNextStartedActivity takes intents off a queue in order, so the next call returns the
        // one started after this one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals("巴黎", started.getStringExtra("SearchValue"));
        history.performItemClick(history.getChildAt(1), 1, 1);
        assertEquals("寿司", shadowOf(activity).getNextStartedActivity().getStringExtra("SearchValue"));

        // one entry removed by its cross, the rest kept for the next visit
        history.getChildAt(0).findViewById(R.id.search_history_thumbnail).performClick();
        idle();
        assertEquals(List.of("寿司"), rows(history, R.id.search_history_title));
        // A new page reads the stored history again, so a match here shows the removal was saved
        // and not just dropped from the adapter.
        ListView again = (ListView) showSearchPage().findViewById(R.id.search_history);
        idle();
        assertEquals(List.of("寿司"), rows(again, R.id.search_history_title));

        // cleared by its button, and still empty on the next visit
        activity.findViewById(R.id.clear_history).performClick();
        // Checked without idling, so clearing has to empty the list at once.
        assertEquals(0, count(history));
        ListView cleared = (ListView) showSearchPage().findViewById(R.id.search_history);
        idle();
        assertEquals(0, count(cleared));
    }

    @Test
    public void resultsShowOneTabPerKindAndOpenTheirItems() throws Exception {
        SearchResultActivity_ activity = search("东京");
        // The title is the keyword followed by a fixed suffix.
        assertEquals("东京的搜索结果", ((TextView) activity.findViewById(R.id.tv_search_title)).getText().toString());
        assertEquals(List.of("目的地", "游记", "景点", "美食", "购物", "玩乐"), tabTitles(activity));

        ListView destinations = openTab(activity, "目的地", R.id.fragment_destination_listview);
        assertEquals("东京", rows(destinations, R.id.destination_cn_name).get(0));
        // The filter button is hidden on the destinations tab and shown on the notes tab, as
        // checked further down.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_filter).getVisibility());
        destinations.performItemClick(destinations.getChildAt(0), 0, 0);
        Intent city = shadowOf(activity).getNextStartedActivity();
        assertEquals("search.activity.CityActivity", city.getAction());
        assertEquals("tokyo", city.getStringExtra("Id"));

        ListView food = openTab(activity, "美食", R.id.fragment_food_listview);
        assertEquals(List.of("筑地寿司店", "新宿拉面馆", "银座天妇罗", "涩谷居酒屋"), rows(food, R.id.poi_cn_name_detail));
        food.performItemClick(food.getChildAt(0), 0, 0);
        Intent poi = shadowOf(activity).getNextStartedActivity();
        assertEquals("common.activity.POIDetailsActivity", poi.getAction());
        assertEquals("p105", poi.getStringExtra("Id"));

        ListView notes = openTab(activity, "游记", R.id.note_search_result);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_filter).getVisibility());
        assertTrue(rows(notes, R.id.imagetext_title).contains("东京五日自由行：从浅草到涩谷"));

        assertEquals(List.of("东京塔", "浅草寺", "明治神宫", "上野公园"),
                rows(openTab(activity, "景点", R.id.sight_result), R.id.poi_search_result_list_poi_cn_title));
        assertEquals(List.of("银座商业街", "秋叶原电器街", "表参道", "涩谷百货"),
                rows(openTab(activity, "购物", R.id.poi_search_result), R.id.poi_search_result_poi_cn_title));
        assertEquals("东京晴空塔", rows(openTab(activity, "玩乐", R.id.fragment_entertainment_listview), R.id.poi_cn_name).get(0));
    }

    @Test
    public void searchWithoutHitsShowsTheEmptyView() throws Exception {
        // When the keyword has no hits, the empty indicator shows and the tab strip is hidden.
        SearchResultActivity_ activity = search("没有这个地方");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_indicator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.indicator_tab).getVisibility());
    }

    @Test
    public void typingInTheHomeSearchFieldSuggestsAndSearches() throws Exception {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        idle();
        EditText field = (EditText) home.findViewById(R.id.search_edit);
        // Tapping the field brings up the search page inside HomeActivity, which is why the hot
        // word grid is shown.
        field.performClick();
        idle();
        assertTrue(home.findViewById(R.id.hotWordGrid).isShown());

        field.setText("京都");
        idle();
        final ListView suggestions = (ListView) home.findViewById(R.id.fragment_autocomplete_listview);
        // the first search goes out as the list binds, before the field's word is kept (keyword null)
        waitFor(() -> count(suggestions) > 0 && rows(suggestions, R.id.auto_complete_cn_text).contains("京都"));
        List<String> words = rows(suggestions, R.id.auto_complete_cn_text);
        int kyoto = words.indexOf("京都");
        assertEquals("Kyoto", rows(suggestions, R.id.auto_complete_en_text).get(kyoto));
        assertTrue(words.contains("京都赏枫之旅"));
        // The tap goes to the row's container view, not to the ListView item.
        suggestions.getChildAt(kyoto).findViewById(R.id.auto_complete_container).performClick();
        Intent city = shadowOf(home).getNextStartedActivity();
        assertEquals("search.activity.CityActivity", city.getAction());
        assertEquals("kyoto", city.getStringExtra("Id"));

        // the search key keeps the word in the history and opens the results
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(home).getNextStartedActivity();
        assertEquals("search.activity.SearchResultActivity", results.getAction());
        assertEquals("京都", results.getStringExtra("SearchValue"));
        assertEquals("京都~~", PreferenceHelper.getString(home, "Search_History"));
    }

    @Test
    public void aWordWithoutSuggestionsClearsTheEarlierOnes() throws Exception {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        idle();
        EditText field = (EditText) home.findViewById(R.id.search_edit);
        field.performClick();
        idle();
        field.setText("京都");
        waitFor(() -> count((ListView) home.findViewById(R.id.fragment_autocomplete_listview)) > 0);

        // a word nothing matches: its list first gets the previous word's suggestions, then none
        field.setText("没有这个地方");
        final ListView suggestions = (ListView) home.findViewById(R.id.fragment_autocomplete_listview);
        // The adapter being non-null shows the list has been bound. After idling, a child count of
        // zero shows the drawn rows are gone as well as the adapter data.
        waitFor(() -> suggestions.getAdapter() != null && count(suggestions) == 0);
        idle();
        assertEquals(0, suggestions.getChildCount());
    }

    @Test
    public void picturesShowAsAGridAndOneByOneLarge() throws Exception {
        String[] urls = new String[5];
        for (int i = 0; i < 5; i++) urls[i] = "http://img.tripguide.example/img/p101-" + (i + 1) + ".jpg";
        // as the POI, city and country pages open it
        Intent intent = new Intent("android.upintech.search.activity.PictureActivity");
        intent.putExtra("Picture", "All_picture");
        intent.putExtra("imgurls", urls);
        PictureActivity_ activity = Robolectric.buildActivity(PictureActivity_.class, intent).setup().get();
        idle();
        // The title is a label followed by the number of URLs passed in.
        assertEquals("所有照片5", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView grid = (ListView) activity.findViewById(R.id.allpicture_listview);
        // Five pictures make 3 rows of two. Row r holds pictures 2r and 2r+1 (0-based), so row 2
        // has only picture 4 and its right image is hidden.
        assertEquals(3, count(grid));
        assertEquals(View.INVISIBLE, grid.getChildAt(2).findViewById(R.id.image_right).getVisibility());

        // the 4th picture, large, then the next one by swiping
        grid.getChildAt(1).findViewById(R.id.image_right).performClick();
        idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.picLooperViewPage_news_fragment);
        TextView counter = (TextView) activity.findViewById(R.id.png_change_times_tv);
        // The pager index is 0-based and the counter is 1-based, so index 3 reads "4/5".
        assertEquals(3, pager.getCurrentItem());
        assertEquals("4/5", counter.getText().toString());
        pager.setCurrentItem(4);
        idle();
        assertEquals("5/5", counter.getText().toString());

        // closing goes back to the grid, then leaves
        activity.findViewById(R.id.btn_close).performClick();
        idle();
        assertEquals("所有照片5", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.allpicture_listview) != null);
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    // ---- rules

    @Test
    public void pagingLoadsTheNextPageNearTheEndAndStopsAfterTheLast() throws Exception {
        // For this keyword the sights tab is expected to have a first page of 10 rows, a second
        // page of 2 and an empty third page.
        SearchResultActivity_ activity = search("日本");
        final ListView sights = openTab(activity, "景点", R.id.sight_result);
        assertEquals(10, count(sights));

        // With 10 rows loaded, making row 7 the last one shown is close enough to the end to
        // request page 2.
        scrollTo(sights, 7);
        waitFor(() -> count(sights) == 12);
        // the 3rd page is empty: the list stays as it is and no 4th page is asked for
        scrollTo(sights, 9);
        waitFor(() -> searchesOfPage(3) == 1);
        // Scrolling back and forth at the end after the empty page must not request any more
        // pages.
        scrollTo(sights, 11);
        scrollTo(sights, 9);
        scrollTo(sights, 11);
        // Real time so that any request that did go out can come back before the counts are
        // checked.
        Thread.sleep(300);
        idle();
        assertEquals(12, count(sights));
        assertEquals(0, searchesOfPage(4));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        SearchResultActivity_ activity = search("日本");
        final ListView fun = openTab(activity, "玩乐", R.id.fragment_entertainment_listview);
        assertEquals(10, count(fun));

        // the 2nd page cannot reach the backend: a toast, and the list stays as it is
        StubRedirect.install(TestSupport.closedPort());
        scrollTo(fun, 7);
        waitFor(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, count(fun));

        // with the backend back, scrolling to the same rows again brings the 2nd page
        StubRedirect.install(stub.port());
        // The list is moved off row 7 and back, so the position changes again before the same rows
        // are reached.
        scrollTo(fun, 6);
        scrollTo(fun, 7);
        waitFor(() -> count(fun) == 12);
    }

    @Test
    public void aRowTappedJustAsAPullToRefreshIsAnsweredLeavesTheListWhole() throws Exception {
        SearchResultActivity_ activity = search("日本");
        final ListView shops = openTab(activity, "购物", R.id.poi_search_result);
        List<String> firstPage = rows(shops, R.id.poi_search_result_poi_cn_title);
        assertEquals(10, firstPage.size());
        // The middle of the first row, kept for the tap made once the list has been emptied.
        float rowY = shops.getChildAt(0).getHeight() / 2f;

        // frames take no time from here, so the clock stays short of the screen's 20 ms delay
        Duration frame = ShadowChoreographer.getFrameDelay();
        // The previous delay is kept and restored once the tap has been sent.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // a finger pulls the list down and lets go
        final View refresh = (View) shops.getParent();
        TestSupport.dragDown(refresh);
        // the answer comes in
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Instead of idle, which moves the clock, this sleeps 20 ms of real time and runs only the
        // tasks whose scheduled time is already reached, so simulated time stays still. A zero
        // next-task time is treated as an empty queue. The loop stops once the refresh answer has
        // emptied the list, or after 500 rounds of at most 100 tasks each.
        for (int i = 0; i < 500 && count(shops) > 0; i++) {
            Thread.sleep(20);
            for (int n = 0; n < 100 && !looper.getNextScheduledTaskTime().isZero()
                    && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); n++) {
                looper.runOneTask();
            }
        }
        // The list is empty while the refreshed data is being applied, and that is the moment the
        // tap must land in.
        assertEquals(0, count(shops));

        // a quick tap where the first row was, then the new first page shows from the top
        long t = SystemClock.uptimeMillis();
        float x = shops.getWidth() / 2f;
        // DOWN and UP 50 ms apart at the first row's old position make a quick tap on a list that
        // has no rows at that moment.
        shops.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, rowY, 0));
        shops.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, rowY, 0));
        // With normal frame timing back, the screen's delayed work can run and the refresh can
        // close.
        ShadowChoreographer.setFrameDelay(frame);
        TestSupport.waitFor(() -> TestSupport.closed(refresh));
        // Once the refresh closes, the list holds exactly the first page again, with nothing lost
        // or repeated, and is scrolled to the top.
        assertEquals(firstPage, rows(shops, R.id.poi_search_result_poi_cn_title));
        assertEquals(0, shops.getFirstVisiblePosition());
    }

    @Test
    public void travelNoteFilterSendsItsValuesAndNarrowsTheNotes() throws Exception {
        SearchResultActivity_ activity = search("日本");
        final ListView notes = openTab(activity, "游记", R.id.note_search_result);
        assertTrue(count(notes) > 2);

        // theme 自由行 and 5-8 days
        activity.findViewById(R.id.btn_filter).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_panel).getVisibility());
        GridView themes = (GridView) activity.findViewById(R.id.gvThemes);
        // The first theme cell and the second day cell are chosen.
        themes.performItemClick(themes.getChildAt(0), 0, 0);
        GridView days = (GridView) activity.findViewById(R.id.gvDays);
        days.performItemClick(days.getChildAt(1), 1, 1);
        idle();
        // Confirming hides the panel and reloads the notes with the chosen values.
        activity.findViewById(R.id.btnConfirm).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.filter_panel).getVisibility());
        waitFor(() -> rows(notes, R.id.imagetext_title).equals(List.of("东京五日自由行：从浅草到涩谷", "东京夜景与美食")));

        // the price range's upper end dragged down to a fifth: at most 10000
        activity.findViewById(R.id.btn_filter).performClick();
        idle();
        SeekBarPressure price = (SeekBarPressure) activity.findViewById(R.id.price_seek_bar);
        // A 24 px thumb is assumed. y = 30 + 12 = 42 is taken as the thumbs' vertical centre, and
        // range is the distance a thumb can travel. The DOWN at width − 12 grabs the upper thumb
        // at the right end, and the MOVE puts its centre a fifth of the way along. Example: width
        // 524 gives range 500 and a move to x = 100 + 12 = 112.
        int thumb = 24, y = 30 + thumb / 2, range = price.getWidth() - thumb;
        price.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, price.getWidth() - thumb / 2, y, 0));
        price.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, range / 5 + thumb / 2, y, 0));
        price.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, range / 5 + thumb / 2, y, 0));
        // The label is read only after a drawing pass of the seek bar.
        price.draw(new Canvas(Bitmap.createBitmap(price.getWidth(), price.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("10000", ((TextView) activity.findViewById(R.id.txtPriceHigh)).getText().toString());
        activity.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> rows(notes, R.id.imagetext_title).equals(List.of("东京五日自由行：从浅草到涩谷")));
    }
}
