/*
 * Lets the user move points of interest between the days of a trip that share the same cities as a
 * chosen day. initData copies the trip's days and fills three parallel lists that share one index
 * per day: day cards shown in the ViewPager, working day copies, and per-day list adapters. While
 * a list item is being dragged, onTouchMove maps the finger to a day card through the measured
 * card rectangles, switches the list and page to that day, and removes the dragged POI from every
 * other day when the day being left still holds it. Submitting either uploads the copies or, with
 * no logged-in user, merges them into the trip, stores it locally and hands it back through the
 * navigator callback.
 */
package com.renrolin.upintech.travel.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.DensityUtil;
import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.TripCopier;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.travel.activity.AddPoi2TripActivity;
import com.renrolin.upintech.travel.activity.CreateTravelActivity;
import com.renrolin.upintech.travel.activity.EditTripActivity;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.Location;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripDebugUtils;
import com.renrolin.upintech.travel.data.TripStore;
import com.renrolin.upintech.travel.model.IndexedValue;
import com.renrolin.upintech.travel.listener.TouchListener;
import com.renrolin.upintech.travel.task.PutDayInTripTask;
import com.renrolin.upintech.travel.ui.DayCardView;
import com.renrolin.upintech.travel.ui.DragPoiTripListView;
import com.renrolin.upintech.travel.ui.SwipeListItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Implements TouchListener so a host activity holding a list of such listeners can pass move
 * events to onTouchMove.
 */
public class EditPoiFragment extends BaseFragment implements TouchListener {

    ViewPager viewPager;
    private ImageButton nextButton;
    private TextView titleView;
    Spinner daySpinner;

    private PagerAdapter pagerAdapter;
    private DragPoiTripListView poiListView;
    private List<String> dayLabels;
    private BaseAdapter spinnerAdapter;
    ImageLoader imageLoader;
    /**
     * Touch listener list owned by EditTripActivity; the fragment adds itself to it in onAttach.
     */
    private List<TouchListener> listeners;

    int currentIndex;  // 当前拖动经过的card， 用来判断ViewPager要显示第几页
    /**
     * Day whose card loses the selected background on the next refreshDayCards; set to -1 in
     * onDestroy, which the bound checks there skip.
     */
    int previousIndex;
    FragmentSwitcher callback;
    /**
     * The POI being dragged; when a drag enters a new card it is removed from the other days'
     * lists.
     */
    PoiInfo selectedPoi;

    /**
     * Screen rectangles of the day cards, by the same index as dayCards; filled by
     * updateCardLocations and read by findCardAt.
     */
    private List<Location> cardLocations = new ArrayList<Location>();
    /**
     * dayTrips, poiAdapters and dayCards are filled together in initData, so index i in each
     * refers to the same day.
     */
    private List<BaseAdapter> poiAdapters = new ArrayList<>();
    /**
     * Working copies of the matching days; edits happen here and reach the trip only on submit.
     */
    List<DayInTrip> dayTrips = new ArrayList<>();
    private List<DayCardView> dayCards = new ArrayList<>();
    List<SwipeListItemView> swipeItems = new ArrayList<>();

    TripInfo trip;
    Dialog loadingDialog;

    /**
     * Posted after each card refresh and again 300 ms after a drag changes the page.
     */
    Runnable pageScrollTask = new RefreshRunnable(this);

    /**
     * Messages are handled by TripSaveFailHandler, which receives this fragment.
     */
    Handler handler = new Handler(new TripSaveFailHandler(this));

    private Runnable refreshTask = new SetCurrentPageRunnable(this);

    private void initListeners() {
        // 设置拖动响应的间隔时间
        poiListView.setDragResponseMS(700);
        poiListView.setOnChangeListener(new PoiDragHandler(this));
        daySpinner.setOnItemSelectedListener(new DayItemSelectedListener(this));
    }

    /**
     * Builds one label per day, e.g. place "A" and count 2 give "A(第一天)" and "A(第二天)"; a count of
     * 0 or less gives an empty list.
     */
    public List<String> buildDayLabels(String place, int count){
        List<String> labels = new ArrayList<>();

        String[] num = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] unit = new String[]{"", "十", "百", "千", "万", "十", "百", "千", "亿"};

        for(int i=1; i<=count; i++){
            String str = String.valueOf(i);

            StringBuffer sb = new StringBuffer();
            // Maps each decimal digit to its Chinese numeral, so 20 becomes "二零".
            for(int j=0; j<str.length(); j++){
                int index = Integer.parseInt(String.valueOf(str.charAt(j)));

                sb = sb.append(num[index]);
            }

            // Inserts a place unit after each digit from the right, so 12 gives "一二", then "一十二";
            // the leading "一" of 10-19 and the trailing "零" of 10, 20... are then dropped.
            int k = String.valueOf(sb).length();
            int m=0;
            for(; k>0; k--,m++){
                sb = sb.insert(k,unit[m]);
            }
            if (i>=10 && i<20)
                sb.deleteCharAt(0);
            // For 20, "二零" gains "十" after the first digit as "二十零", and this check drops the
            // trailing "零" to give "二十".
            if (i>=10 && i%10==0)
                sb.deleteCharAt(sb.length()-1);

            labels.add(place + "(第" + sb + "天)");
        }
        return labels;
    }


    /**
     * Takes the navigator of whichever of the three host activities it is attached to; only
     * EditTripActivity also gets this fragment registered as a touch listener, and any other host
     * leaves callback null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CreateTravelActivity) {
            callback = ((CreateTravelActivity) activity).navigator;
        } else if (activity instanceof EditTripActivity) {
            callback = ((EditTripActivity) activity).navigator;
            listeners = ((EditTripActivity) activity).touchInterceptors;
            listeners.add(this);
        } else if (activity instanceof AddPoi2TripActivity) {
            callback = ((AddPoi2TripActivity) activity).navigator;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the fragment's whole life so onEventMainThread receives POI lists;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The root view is kept across calls, so inflation, view lookups and listener setup run
        // once, while the state below is reset every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_add_poi, null);

            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            titleView = (TextView) rootView.findViewById(R.id.submit);
            poiListView = (DragPoiTripListView) rootView.findViewById(R.id.poi_list);
            nextButton = (ImageButton) rootView.findViewById(R.id.btnTitleLeft);
            daySpinner = (Spinner) rootView.findViewById(R.id.spinner);
            imageLoader = ImageLoader.getInstance();

            loadingDialog = DialogUtils.createLoadingDialog(context, "正在同步数据,请稍等");

            titleView.setOnClickListener(this);
            nextButton.setOnClickListener(this);

            initListeners();
            initViewPager();
        }
        // Each creation starts on the first day, with submit greyed out until an edit is made.
        currentIndex = 0;
        updatePoiAdapter(0, false); // 默认选中第一天
        refreshDayCards();
        setSubmitEnabled(false);
        refreshSpinner();

        return rootView;
    }

    private void initViewPager() {
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        int margin = DensityUtil.dip2px(context, 50);
        viewPager.setPageMargin(margin);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Touches on the root view go to PagerTouchListener, which receives this fragment.
        rootView.setOnTouchListener(new PagerTouchListener(this));
    }

    private void refreshDayCards() {
        // The adapter is created once cards exist and afterwards only given the current list and
        // notified; with no cards and no adapter the pager stays empty.
        if (pagerAdapter != null) {
            ((DayPagerAdapter) pagerAdapter).setDays(dayCards);
            pagerAdapter.notifyDataSetChanged();
        } else if (dayCards.size() > 0) {
            pagerAdapter = new DayPagerAdapter(this, dayCards);
            viewPager.setAdapter(pagerAdapter);
        }
        // refreshTask follows 300 ms later.
        viewPager.post(pageScrollTask);

        //设置图标背景
        if (currentIndex != -1 && currentIndex < dayCards.size()) {
            dayCards.get(currentIndex).setBg(R.drawable.trip_top_item_selected);
        }
        if (previousIndex != -1 && previousIndex < dayCards.size()) {
            dayCards.get(previousIndex).setBg(R.drawable.trip_top_item_background);
        }
        viewPager.postDelayed(refreshTask, 300);
    }

    /**
     * 更新POI列表
     *
     * @param pos
     * @param refreshData 是否刷新数据
     */
    void updatePoiAdapter(int pos, boolean refreshData) {
        // Does nothing when pos has no adapter. With refreshData the day's POI list is pushed back
        // into its adapter for in-place edits; without it the list view switches to that day's
        // adapter and cards are re-highlighted by currentIndex, not by pos.
        Logger.debug("EditPoiFragment", "updatePoiAdapter pos: " + pos + ",update: " + refreshData);
        if (pos < poiAdapters.size()) {
            BaseAdapter adapter = poiAdapters.get(pos);

            if (refreshData) {
                DayInTrip day = dayTrips.get(pos);

                ((BaseListAdapter) adapter).setItems(day.pois);
                adapter.notifyDataSetChanged();
            } else {
                poiListView.setAdapter(adapter);
                for (int i = 0; i < dayCards.size(); i++) {
                    DayCardView card = dayCards.get(i);
                    if (i == currentIndex) {
                        card.setBg(R.drawable.trip_top_item_selected);
                    } else {
                        card.setBg(R.drawable.trip_top_item_background);
                    }
                }
            }
        }
    }

    /**
     * 更新天卡的位置
     */
    final void updateCardLocations() {
        // Reads each card's screen position and size into cardLocations, reusing entries by index
        // and appending new ones, so the list grows only as cards are added. Example: a card at
        // (100, 40) sized 80x60 gives x 100..180 and y 40..100.
        Logger.debug("EditPoiFragment", "updateViewsLoaction()");
        DayCardView card;
        int[] location = new int[2];
        Location l;
        for (int i = 0; i < dayCards.size(); i++) {
            card = dayCards.get(i);
            card.getLocationOnScreen(location);
            if (cardLocations.size() > 0 && i < cardLocations.size()) {
                l = cardLocations.get(i);
                l.x = location[0];
                l.y = location[1];
                l.xLimit = l.x + card.getWidth();
                l.yLimit = l.y + card.getHeight();

            } else {
                l = new Location(location[0], location[1]);
                l.x = location[0];
                l.y = location[1];
                l.xLimit = l.x + card.getWidth();
                l.yLimit = l.y + card.getHeight();
                cardLocations.add(l);
            }

            Logger.debug("EditPoiFragment", "pos: " + i + ",x,y=" + l.x + "," + l.y + ",limit x,y=" + l.xLimit + "," + l.yLimit);
        }
    }

    private void refreshSpinner() {
        // A new ArrayAdapter is built only when none exists, which initData forces by nulling
        // spinnerAdapter after replacing dayLabels; otherwise the existing adapter is just
        // notified.
        if (spinnerAdapter == null && dayLabels != null) {
            spinnerAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_list_item_1,
                    dayLabels);
            daySpinner.setAdapter(spinnerAdapter);
        } else if (spinnerAdapter != null) {
            spinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 检测手指位置是否处于天卡区域
     *
     * @param x
     * @param y
     * @return
     */
    private int findCardAt(int x, int y) {
        // Returns the first card whose rectangle, edges included, holds (x, y), or -1 when none
        // does or no locations have been measured yet.
        Location loc;
        for (int i = 0; i < cardLocations.size(); i++) {
            loc = cardLocations.get(i);
            if (x >= loc.x && x <= loc.xLimit
                    && y >= loc.y && y <= loc.yLimit) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Only statuses 3 and 5 set up days; any other status, a missing trip or a negative pos
        // leaves the lists empty.
        if (bundle != null) {
            int status = bundle.getInt("status");

            switch (status) {
                case 3:
                case 5:
                    int pos = bundle.getInt("pos", -1); // 从哪儿天开始编辑
                    Logger.debug("EditPoiFragment", "selected pos: " + pos);
                    trip = (TripInfo) bundle.get("trip");

                    if (trip != null && pos >= 0) {
                        String place = null; // 地名

                        try {
                            // Works on copies so the trip's own days stay untouched until submit.
                            List<DayInTrip> days = TripCopier.copy(trip.dayintrips);

                            DayInTrip editDay = days.get(pos);
                            // 构建地名
                            if(editDay.cities.size() == 1){
                                place = editDay.cities.get(0).cn_title;
                            } else if(editDay.cities.size() >1){
                                place = editDay.cities.get(0).cn_title  + "->"  + editDay.cities.get(1).cn_title;
                            }

                            int index = 1;
                            DayInTrip day;

                            // Keeps every day whose city titles match editDay's in count and
                            // order, editDay included, numbering their cards from 1. Example: days
                            // with cities [A], [A,B], [A] and pos 0 give two cards, for days 0 and
                            // 2.
                            for (int i = 0; i < days.size(); i++) {
                                day = days.get(i);

                                if (day.cities == null
                                        || editDay.cities == null
                                        || day.cities.size() != editDay.cities.size()) {
                                    continue;
                                }

                                boolean same = true;

                                for (int j = 0; j < day.cities.size(); j++) {
                                    CityInfo dayCity = day.cities.get(j);
                                    CityInfo editDayCity = editDay.cities.get(j);

                                    if (!dayCity.cn_title.equals(editDayCity.cn_title)) {
                                        same = false;
                                        break;
                                    }
                                }

                                if (!same) {
                                    continue;
                                }
                                DayCardView card = new DayCardView(context);
                                card.setIndexDay(index++);
                                card.setDate(DateFormatter.format(Long.valueOf(day.date), "yyyy-MM-dd"));
                                dayCards.add(card);
                                dayTrips.add(day);
                                poiAdapters.add(new PoiAdapter(this,context, day.pois));
                            }

                            days.clear();

                            if(viewPager!=null){
                                // Keeps every day page alive in the pager.
                                viewPager.setOffscreenPageLimit(dayCards.size());
                            }
                        } catch (Exception e) {
                            // On failure, days collected before it are kept and labels are still
                            // built below.
                            e.printStackTrace();
                        }

                        dayLabels = buildDayLabels(place,dayTrips.size());
                        // Forces refreshSpinner to build a new adapter over the new labels.
                        spinnerAdapter = null;
                    }
                    break;
            }
        }
    }

    @Override
    protected void loadData(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        Bundle bundle;

        switch (v.getId()) {
            // Goes back with status 4 and no trip.
            case R.id.btnTitleLeft: // 返回
                bundle = new Bundle();
                bundle.putInt("status", 4);

                callback.goBack(bundle);
                break;
            case R.id.submit: // 提交保存
                loadingDialog.show();

                // A logged-in user's days are sent to the server; otherwise the edits are merged
                // into the trip, stored locally, and the trip is returned with status 3.
                if(UserSession.isLoggedIn()){
                    uploadTrip();
                } else {
                    copyPoisBetweenTrips(trip.dayintrips,dayTrips);

                    TripStore.updateTrip(context,trip,false);

                    bundle = new Bundle();
                    bundle.putInt("status", 3);
                    bundle.putSerializable("trip",trip);

                    callback.goBack(bundle);

                    loadingDialog.cancel();
                }

                break;
        }
    }

    /**
     * 提交修改后的行程计划
     *
     */
    private void uploadTrip() {
        // Sends all working day copies under the key "dayintrips"; the result goes to
        // EditPoiSaveCallback.
        Map<String,Object> map = new HashMap<>();
        map.put("dayintrips", dayTrips);
        new PutDayInTripTask("https://web.example/dayintrips", null, map, new EditPoiSaveCallback(this)).execute();
    }

    /**
     * For each dest day, any src day with the same city count and date replaces its POI list, so
     * when several match the last one wins; days with a null POI list on either side are skipped.
     */
    void copyPoisBetweenTrips(final List<DayInTrip> dest, List<DayInTrip> src){
        for(int i=0; i<dest.size(); i++){
            DayInTrip d1 = dest.get(i);

            for(int j=0; j<src.size(); j++){
                DayInTrip d2 = src.get(j);
                if(d1.cities.size() == d2.cities.size()
                        && d1.date.equals(d2.date)
                        && d1.pois!=null
                        && d2.pois!=null){
                    d1.pois.clear();
                    d1.pois.addAll(d2.pois);
                    Logger.debug("EditPoiFragment","第 "+(i+1)+"==============");
                    TripDebugUtils.printPoiList(d1);
                }
            }
        }

    }


    @Override
    public void onTouchMove(MotionEvent event) {
        int index = -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only moves during a drag are handled; the finger position is matched against the
                // measured card rectangles.
                if(poiListView.isDragging()){
                    index = findCardAt((int) event.getX(), (int) event.getY()); // 获取手势上经过的天卡
                    if (index >= 0 && currentIndex != index) { // 面前页与上一次不相等
                        Logger.debug("EditPoiFragment", "nextItem: " + index);

                        updatePoiAdapter(index, false);
                        viewPager.setCurrentItem(index);
                        viewPager.postDelayed(pageScrollTask, 300);

                        // Before currentIndex changes, the day being left is checked, and if it
                        // still holds the dragged POI, that POI is removed from all other days so
                        // it sits in one day only.
                        DayInTrip day = dayTrips.get(currentIndex);

                        if (day != null && day.pois.contains(selectedPoi)) {
                            for(int i=0; i<dayTrips.size(); i++){
                                if (i != currentIndex) {
                                    dayTrips.get(i).pois.remove(selectedPoi);
                                }
                            }
                        }
                        // Records the page being left so refreshDayCards can clear its highlight.
                        previousIndex = currentIndex;
                        currentIndex = index;
                    }
                }
                break;
        }

    }


    /**
     * Handles events with index 0 that carry one POI list per day; list i is appended to day i,
     * and empty lists or lists beyond the known days are ignored. The shown list is then refreshed
     * and submit enabled.
     */
    public void onEventMainThread(IndexedValue iValue) {
        if (iValue.index == 0) {
            List<List<PoiInfo>> dayPois = (List<List<PoiInfo>>) iValue.value;
            for(int i=0; i< dayPois.size(); i++){
                List<PoiInfo> list = dayPois.get(i);
                if(!list.isEmpty() && i<dayTrips.size()){
                    dayTrips.get(i).pois.addAll(list);
                }
            }
            updatePoiAdapter(currentIndex, true);
            setSubmitEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared lists and sets both indexes to -1, which the bound checks in
        // refreshDayCards skip.
        dayTrips.clear();
        poiAdapters.clear();
        dayCards.clear();
        pagerAdapter = null;
        currentIndex = -1;
        previousIndex = -1;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Enables submit with the accent colour, or disables it and greys it out.
     */
    public void setSubmitEnabled(boolean b) {
        if (b) {
            titleView.setClickable(true);
            titleView.setTextColor(getResources().getColor(R.color.color_27ab70));
        } else {
            titleView.setClickable(false);
            titleView.setTextColor(0xFF888888);
        }
    }

    @Override
    public boolean onTouchIntercept(MotionEvent event) {
        // Never consumes a touch; only onTouchMove acts on events.
        return false;
    }
}
