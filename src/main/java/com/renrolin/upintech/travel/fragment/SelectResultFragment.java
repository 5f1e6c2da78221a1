/*
 * Builds and edits a trip's day plan before it is saved, in the mode given by the bundle's
 * "status" value (log labels: 1 new trip, 2 add city, 3 modify, 5 to 8 add a POI or city from its
 * page). trip.dayintrips starts with a departure entry (type 0) and ends with a return entry (type
 * 1), with city stays (type 2) and two-city transfers (type 3) in between. initData, the EventBus
 * handlers and the dialog listeners edit that shared trip. Then calculateTripDates re-dates
 * entries, updateBottomInfo2 sums days and refreshAdapter redraws, each where the caller needs it.
 * Submit validates both ends and requests city POIs; synchronizeAsGuest saves through TripStore,
 * and synchronizeByUser saves over HTTP.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseBean;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.poi.bean.PoiBean;
import com.renrolin.upintech.travel.activity.AddPoi2TripActivity;
import com.renrolin.upintech.travel.activity.CreateTravelActivity;
import com.renrolin.upintech.travel.activity.EditTripActivity;
import com.renrolin.upintech.travel.activity.EditTripActivity_;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DateEvent;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;
import com.renrolin.upintech.travel.model.IndexedText;
import com.renrolin.upintech.travel.task.PostTripInfoTask;
import com.renrolin.upintech.travel.task.PutTripInfoTask;
import com.renrolin.upintech.travel.task.TripPoiLoader;
import com.renrolin.upintech.travel.ui.DragSortTripListView;
import com.renrolin.upintech.travel.ui.SwipeListItemView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class SelectResultFragment extends BaseFragment {

    /**
     * Copied from the hosting activity in onAttach, and null for any other host. Each navigation
     * step in this class checks it and is skipped when it is null.
     */
    FragmentSwitcher navigator;
    /**
     * Messages go to ResultHandlerCallback; the Handler(Callback) constructor binds it to the
     * looper of the thread that creates the fragment.
     */
    Handler handler;
    /**
     * The trip being edited. Modes 2, 3, 5 and 6 replace it with the bundle's "Trip", while modes
     * 1, 7 and 8 fill its day list from cities.
     */
    TripInfo trip = new TripInfo();
    /**
     * Cities in visiting order, turned into stays and transfers by buildTripFromCities. Modes 5
     * and 6 instead derive this list from the trip with extractCities, repeats included.
     */
    private List<CityInfo> cities;
    private TextView totalDaysText;
    private TextView dateRangeText;
    TextView submitButton;
    private TextView addCityButton;
    private ImageButton backButton;
    private DragSortTripListView tripListView;
    private BaseAdapter resultAdapter;
    /**
     * Sum of every entry's days, departure and return included, recomputed by updateBottomInfo2;
     * generateTitle subtracts 2 from it.
     */
    private int totalDays;
    private Dialog createProgressDialog;
    private Dialog syncProgressDialog;
    /**
     * The bundle's "status" value, read in initData. It picks which buttons createView shows and
     * which branch close, submit and both synchronize methods take. It stays 0 when there is no
     * bundle, which matches none of those branches.
     */
    int operateMode;
    /**
     * Deep copy of the incoming trip in mode 3, taken before buildTripDays regroups its days; it
     * stays null when deepClone throws.
     */
    private TripInfo backupTrip;
    /**
     * Cleared in onDestroy, so the fragment stops holding these row views.
     */
    List<SwipeListItemView> swipeItemViews = new ArrayList<SwipeListItemView>();
    /**
     * Cleared in onAttach. initData sets it in modes 1, 7 and 8 from the bundle title, the city
     * name or the POI's first path element.
     */
    String tripTitle;
    /**
     * The POI passed in modes 5 and 7; selectedCity below holds the destination passed in modes 6
     * and 8, which CityExistsConfirmListener also reads.
     */
    PoiBean selectedPoi;
    DestinationDetailsBean selectedCity;
    boolean operateOnDelete;


    public SelectResultFragment() {
        handler = new Handler(new ResultHandlerCallback(this));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the onEventMainThread
        // methods receive DateEvent and IndexedText posts on the main thread for the fragment's
        // whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        swipeItemViews.clear();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each of the three host activities exposes its own navigator; the chain takes it from
        // whichever one hosts the fragment.
        if (activity instanceof CreateTravelActivity) {
            navigator = ((CreateTravelActivity) activity).navigator;
        } else if (activity instanceof EditTripActivity) {
            navigator = ((EditTripActivity) activity).navigator;
        } else if (activity instanceof AddPoi2TripActivity) {
            navigator = ((AddPoi2TripActivity) activity).navigator;
        } else {
            navigator = null;
        }
        tripTitle = null;//reset
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // The layout, listeners and loading dialogs are set up only on the first call. Later calls
        // reuse rootView, but the button switch and the refresh below still run each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_startpoint_display, null);
            tripListView = (DragSortTripListView) rootView.findViewById(R.id.destination_list);
            submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
            backButton = (ImageButton) rootView.findViewById(R.id.btn_close);
            totalDaysText = (TextView) rootView.findViewById(R.id.tv_total_days);
            dateRangeText = (TextView) rootView.findViewById(R.id.tv_date_range);
            addCityButton = (TextView) rootView.findViewById(R.id.tv_add_city);


            // All three clicks land in this fragment's onClick, which switches on the view id.
            submitButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            addCityButton.setOnClickListener(this);
            // Both loading dialogs are created once here; submit shows one of them, and
            // dismissDialogs closes both.
            createProgressDialog = DialogUtils.createLoadingDialog(context, "创建行程中,请稍等");
            syncProgressDialog = DialogUtils.createLoadingDialog(context, "正在同步修改,请稍等");

            initDragList();
        }


        // new trips (1, 7, 8) hide the add-city button
        switch (operateMode) {
            case 1:
            case 7:
            case 8:

                setSubmitVisible(true);

                setAddCityVisible(false);

                break;
            // Modes that edit an existing trip keep submit visible and also show the add-city
            // button.
            case 2:
            case 3:
            case 5:
            case 6:

                setSubmitVisible(true);

                setAddCityVisible(true);

                break;
            // Mode 4 and any other value leave both buttons as the layout defines them.
            default:
                break;
        }
        // Dates must be set before updateBottomInfo2, which reads the first and last entries'
        // dates, and before the adapter draws the rows.
        calculateTripDates(trip);
        updateBottomInfo2();
        refreshAdapter();
        return rootView;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no bundle nothing is read: trip stays an empty TripInfo and operateMode keeps its
        // value.
        if (savedInstanceState != null) {
            operateMode = savedInstanceState.getInt("status");
            switch (operateMode) {
                case 1:

                    Logger.debug("SelectResultFragment", "OperateMode.CreatedTrip");

                    // Mode 1: the chosen city list and the title arrive in the bundle, and
                    // buildTripFromCities creates departure, stays, transfers and return from
                    // them.
                    cities = (List<CityInfo>) savedInstanceState.getSerializable("SelectedCity");

                    tripTitle = (String) savedInstanceState.get("Title");
                    buildTripFromCities(cities);


                    break;
                case 3:

                    Logger.debug("SelectResultFragment", "OperateMode.ModifiedTrip");

                    // Mode 3: the stored trip arrives with one entry per day; buildTripDays merges
                    // consecutive days in the same city into one multi-day stay for display.
                    TripInfo tiptosort = (TripInfo) savedInstanceState.get("Trip");
                    if (tiptosort != null) {
                        trip = tiptosort;
                        try {
                            backupTrip = (TripInfo) trip.deepClone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        buildTripDays(trip.dayintrips);
                    }

                    break;
                case 2:

                    Logger.debug("SelectResultFragment", "OperateMode.Add_City");

                    // Mode 2: the trip is used as received, with no regrouping and no duplicate
                    // check.
                    tiptosort = (TripInfo) savedInstanceState.get("Trip");
                    if (tiptosort != null) {
                        trip = tiptosort;
                    }

                    break;
                case 4:

                    Logger.debug("SelectResultFragment", "OperateMode.Unmodifed");

                    break;

                case 8:

                    Logger.debug("SelectResultFragment", "OperateMode.Add_City2NewTripFromCity");

                    // Mode 8: the destination is copied into a CityInfo and becomes both the only
                    // city and the trip title.
                    selectedCity = (DestinationDetailsBean) savedInstanceState.get("city");
                    if (selectedCity != null) {
                        CityInfo city = new CityInfo();
                        city.id = selectedCity.id;
                        city.cn_title = selectedCity.cn_title;
                        city.en_title = selectedCity.en_title;
                        city.image_urls = selectedCity.image_urls;

                        tripTitle = selectedCity.cn_title;

                        if (cities == null) {
                            cities = new ArrayList<CityInfo>();
                        }
                        cities.add(city);
                        buildTripFromCities(cities);
                    }


                    break;
                case 6:

                    Logger.debug("SelectResultFragment", "OperateMode.Add_City2TripFromCity");

                    // Mode 6: regroups the trip, then checks whether any stay already has the
                    // destination's cn_title. A match asks the user through
                    // CityExistsConfirmListener and CityExistsCancelListener; otherwise the city
                    // goes in directly.
                    TripInfo tuple = (TripInfo) savedInstanceState.get("Trip");
                    if (tuple != null) {
                        trip = tuple;
                        selectedCity = (DestinationDetailsBean) savedInstanceState.get("city");

                        buildTripDays(trip.dayintrips);
                        cities = extractCities(trip.dayintrips);
                        if (cities != null) {

                            boolean has = false;
                            for (CityInfo c : cities) {
                                if (c.cn_title.equals(selectedCity.cn_title)) {
                                    has = true;
                                    break;
                                }
                            }
                            if (has) {
                                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                        .setTitleText("城市已经存在")
                                        .setContentText("所添加的城市已经存在行程中,是否继续添加?")
                                        .setConfirmText("添加")
                                        .setConfirmClickListener(new CityExistsConfirmListener(this, tuple))
                                        .setCancelText("取消")
                                        .setCancelClickListener(new CityExistsCancelListener(this))
                                        .show();
                            } else {

                                // A new city is inserted with noRecom false, so assignPoiLists may
                                // fill its days from fetched POIs. The confirm path after a
                                // duplicate passes true instead.
                                insertDestinationDay(tuple, selectedCity, false);

                            }
                        }

                    }

                    break;

                case 7:

                    Logger.debug("SelectResultFragment", "OperateMode.Add_Poi2NewTripFromPoi");

                    selectedPoi = (PoiBean) savedInstanceState.get("poi");
                    if (selectedPoi != null && selectedPoi.paths != null && selectedPoi.paths.length > 0) {
                        // Mode 7: the POI's last path element is used as the city and its first as
                        // the title. For paths [X, Y, Z] the trip gets one stay in Z and the title
                        // X, unless a title was already set.
                        String name = selectedPoi.paths[selectedPoi.paths.length - 1];
                        CityInfo city = new CityInfo();
                        city.cn_title = name;

                        if (cities == null) {
                            cities = new ArrayList<CityInfo>();
                        }

                        if (TextUtils.isEmpty(tripTitle)) {
                            if (selectedPoi.paths != null && selectedPoi.paths.length > 0) {
                                tripTitle = selectedPoi.paths[0];
                            } else {
                                tripTitle = selectedPoi.cn_title;
                            }
                        }

                        cities.add(city);
                        buildTripFromCities(cities);

                        calculateTripDates(trip);
                    }


                    break;
                case 5:

                    Logger.debug("SelectResultFragment", "OperateMode.Add_Poi2TripFromPoi");

                    // Mode 5: regroups the trip, then looks for the POI's city, taken from
                    // location or, when that is empty, from the last path element.
                    TripInfo triptoadd = (TripInfo) savedInstanceState.get("Trip");
                    if (triptoadd != null) {
                        selectedPoi = (PoiBean) savedInstanceState.get("poi");
                        Logger.debug("SelectResultFragment", "poi: " + selectedPoi.cn_title + ",city: " + selectedPoi.location + ",id: " + selectedPoi.location_id);

                        trip = triptoadd;
                        buildTripDays(trip.dayintrips);

                        cities = extractCities(trip.dayintrips);

                        String location;
                        if (!TextUtils.isEmpty(selectedPoi.location)) {
                            location = selectedPoi.location;
                        } else {
                            location = selectedPoi.paths[selectedPoi.paths.length - 1];
                        }
                        boolean has = false;
                        for (CityInfo c : cities) {
                            if (c.cn_title.equals(location)) {
                                has = true;
                                break;
                            }
                        }

                        if (has) {

                            // findPoiDayIndex matches on the last path element rather than
                            // location, and only checks the first stay in that city. A hit shows
                            // the notice, and the break leaves the trip unchanged.
                            if (findPoiDayIndex(triptoadd, selectedPoi) >= 0) {

                                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                        .setTitleText("注意")
                                        .setContentText("POI已经被添加到行程中")
                                        .setConfirmText("确定")
                                        .setConfirmClickListener(new PoiExistsConfirmListener(this))
                                        .show();

                                break;

                            } else {

                                // The POI joins the first stay in its city. splitMultiDayTrips
                                // then turns every stay back into one-day entries before dating
                                // and storing, with TripStore told whether a user is logged in.
                                // The trip then opens in EditTripFragment with status 5.
                                addPoiToDay(trip, selectedPoi);
                                splitMultiDayTrips(trip);
                                calculateTripDates(trip);
                                TripStore.updateTrip(context, trip, UserSession.isLoggedIn());

                                if (navigator != null) {
                                    Bundle args = new Bundle();
                                    args.putInt("status", 5);
                                    args.putSerializable("Trip", trip);
                                    navigator.show(EditTripFragment.class, args, 3);
                                }
                            }
                        } else {

                            // When the city is missing, a two-day stay is inserted after the
                            // departure with noRecom true; the POI itself is not added at this
                            // point.
                            insertCityDay(trip, location, true);
                        }


                    }

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Reverses buildTripDays' grouping for stays: a stay of n days becomes n one-day type-2
     * entries, with day k taking poisList[k] when present. Departure, return and transfer entries
     * pass through unchanged. For example, a three-day stay with two POI lists yields three
     * entries, the last with no POIs. Each new entry keeps only the stay's first city, and the
     * result replaces tuple.dayintrips.
     */
    void splitMultiDayTrips(TripInfo tuple) {
        List<DayInTrip> newTrips = new ArrayList<DayInTrip>();
        for (DayInTrip t : tuple.dayintrips) {
            if (t.item_type != 0 && t.item_type != 1 && t.item_type != 3) {
                for (int index = 0; index < t.days; index++) {
                    DayInTrip t1 = new DayInTrip();
                    t1.cities = new ArrayList<CityInfo>();
                    t1.pois = new ArrayList<PoiInfo>();
                    t1.days = 1;
                    t1.item_type = 2;
                    if (t.poisList != null && index < t.poisList.size()) {
                        List<PoiInfo> dayList = t.poisList.get(index);
                        if (dayList != null) {
                            t1.pois.addAll(dayList);
                        }
                    }

                    t1.cities.add(t.cities.get(0));
                    newTrips.add(t1);
                }
            } else {
                newTrips.add(t);
            }
        }
        tuple.dayintrips = newTrips;
    }

    /**
     * Returns the index of a middle entry whose only city is the POI's last path element and whose
     * POIs include one with the same cn_title. It returns -1 otherwise, and also for null or empty
     * paths. The search stops at the first entry for that city, so when a stay is split into days
     * only the first day's POIs are compared.
     */
    private int findPoiDayIndex(TripInfo tuple, PoiBean poi) {

        if (poi.paths != null && poi.paths.length > 0) {
            String city = poi.paths[poi.paths.length - 1];

            for (int i = 1; i < tuple.dayintrips.size() - 1; i++) {
                DayInTrip t = tuple.dayintrips.get(i);
                if (t.cities.size() == 1 && t.cities.get(0).cn_title.equals(city) && t.pois != null) {

                    for (PoiInfo p : t.pois) {

                        if (p.cn_title.equals(poi.cn_title)) {
                            return i;
                        }
                    }

                    break;
                }
            }
        }

        return -1;
    }


    /**
     * Inserts a two-day stay for the named city at index 1, then a transfer at index 2 from it to
     * the entry that was previously at index 1. The new city also becomes the departure's second
     * city: [dep(S, A), A, ...] becomes [dep(S, X), X, X→A, A, ...]. It expects at least two
     * entries and a departure listing two cities, and it always returns 1. The new city carries
     * only its name.
     */
    private int insertCityDay(TripInfo tuple, String city, boolean noRecom) {


        DayInTrip cityDay = new DayInTrip();

        cityDay.pois = new ArrayList<PoiInfo>();
        cityDay.cities = new ArrayList<CityInfo>();

        CityInfo c = new CityInfo();
        c.cn_title = city;
        cityDay.cities.add(c);
        cityDay.days = 2;
        cityDay.item_type = 2;
        cityDay.isNoRecommenPoi = noRecom;
        tuple.dayintrips.add(1, cityDay);

        DayInTrip nextDay = tuple.dayintrips.get(2);
        DayInTrip deptime = new DayInTrip();
        deptime.cities = new ArrayList<CityInfo>();
        deptime.pois = new ArrayList<PoiInfo>();
        deptime.days = 1;
        deptime.item_type = 3;
        deptime.cities.add(cityDay.cities.get(0));
        deptime.cities.add(nextDay.cities.get(0));
        tuple.dayintrips.add(2, deptime);

        DayInTrip startDay = tuple.dayintrips.get(0);
        startDay.cities.remove(1);
        startDay.cities.add(1, c);
        return 1;
    }


    /**
     * Same insertion as insertCityDay, but the city copies id, titles and image URLs from the
     * destination bean. Entry dates are left for calculateTripDates to set.
     */
    void insertDestinationDay(TripInfo tuple, DestinationDetailsBean city, boolean noRecom) {

        DayInTrip cityDay = new DayInTrip();

        cityDay.pois = new ArrayList<PoiInfo>();
        cityDay.cities = new ArrayList<CityInfo>();

        CityInfo c = new CityInfo();
        c.id = city.id;
        c.cn_title = city.cn_title;
        c.en_title = city.en_title;
        c.image_urls = city.image_urls;
        cityDay.cities.add(c);
        cityDay.days = 2;
        cityDay.item_type = 2;
        cityDay.isNoRecommenPoi = noRecom;
        tuple.dayintrips.add(1, cityDay);

        DayInTrip nextDay = tuple.dayintrips.get(2);
        DayInTrip deptime = new DayInTrip();
        deptime.cities = new ArrayList<CityInfo>();
        deptime.pois = new ArrayList<PoiInfo>();
        deptime.days = 1;
        deptime.item_type = 3;
        deptime.cities.add(cityDay.cities.get(0));
        deptime.cities.add(nextDay.cities.get(0));
        tuple.dayintrips.add(2, deptime);

        DayInTrip startDay = tuple.dayintrips.get(0);
        startDay.cities.remove(1);
        startDay.cities.add(1, c);

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {


    }


    /**
     * The number of milliseconds in one day, 86,400,000. A long, so that day counts multiplied by
     * it (25 days is 2,160,000,000 ms) do not overflow.
     */
    private static long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:

                // Close: mode 1 ends the whole flow by finishing the activity and clearing the
                // navigator, while the other known modes step back with status 4.
                switch (operateMode) {
                    case 1:

                        Logger.debug("SelectResultFragment", "OperateMode.CreatedTrip");

                        if (navigator != null) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            navigator.clear();
                        }

                        break;
                    // Cases 8 through 3 fall through to one goBack with status 4; each operateMode
                    // check limits logging to that mode's own label.
                    case 8:

                        Logger.debug("SelectResultFragment", "OperateMode.Add_City2NewTripFromCity");

                    case 6:

                        if (operateMode == 6) {
                            Logger.debug("SelectResultFragment", "OperateMode.Add_City2TripFromCity");
                        }

                    case 7:

                        if (operateMode == 7) {
                            Logger.debug("SelectResultFragment", "OperateMode.Add_Poi2NewTripFromPoi");
                        }

                    case 5:

                        if (operateMode == 5) {
                            Logger.debug("SelectResultFragment", "OperateMode.Add_Poi2TripFromPoi");
                        }

                    case 2:

                        if (operateMode == 2) {
                            Logger.debug("SelectResultFragment", "OperateMode.Add_City");
                        }

                    case 3:

                        if (operateMode == 3) {
                            Logger.debug("SelectResultFragment", "OperateMode.ModifiedTrip");
                        }

                        if (navigator != null) {
                            Bundle args = new Bundle();
                            args.putInt("status", 4);
                            navigator.goBack(args);
                        }
                        break;
                    default:
                        Logger.debug("SelectResultFragment", "default");
                        break;
                }

                break;
            case R.id.tv_submit:

                // Submit checks start city, return city, start time and return time in that order,
                // showing a toast and stopping at the first one missing.
                if (trip.start_city == null || TextUtils.isEmpty(trip.start_city.cn_title)) {
                    ToastUtil.show(context, "请选择出发地点");
                    break;
                }

                if (trip.end_city == null || TextUtils.isEmpty(trip.end_city.cn_title)) {
                    ToastUtil.show(context, "请选择返回地点");
                    break;
                }

                if (TextUtils.isEmpty(trip.start_time)) {
                    ToastUtil.show(context, "请选择出发时间");
                    break;
                }

                if (TextUtils.isEmpty(trip.end_time)) {
                    ToastUtil.show(context, "请选择返回时间");
                    break;
                }


                // New-trip modes 1, 8 and 7 show the create dialog, and edit modes 2, 6, 5 and 3
                // show the sync dialog; both then fetch city POIs for the trip. Mode 4 does
                // nothing here.
                switch (operateMode) {
                    case 1:

                        Logger.debug("SelectResultFragment", "OperateMode.CreatedTrip");

                    case 8:

                        if (operateMode == 8) {
                            Logger.debug("SelectResultFragment", "OperateMode.Add_City2NewTripFromCity");
                        }

                    case 7:

                        if (operateMode == 7) {
                            Logger.debug("SelectResultFragment", "OperateMode.Add_Poi2NewTripFromPoi");
                        }

                        createProgressDialog.show();
                        requestCityDetails(trip);

                        break;
                    case 2:

                        Logger.debug("SelectResultFragment", "OperateMode.Add_City");

                    case 6:

                        if (operateMode == 6) {
                            Logger.debug("SelectResultFragment", "OperateMode.Add_City2TripFromCity");
                        }

                    case 5:

                        if (operateMode == 5) {
                            Logger.debug("SelectResultFragment", "OperateMode.Add_Poi2TripFromPoi");
                        }

                    case 3:

                        if (operateMode == 3) {
                            Logger.debug("SelectResultFragment", "OperateMode.ModifiedTrip");
                        }

                        syncProgressDialog.show();
                        requestCityDetails(trip);


                        break;
                    default:
                        break;
                }

                break;
            case R.id.tv_add_city:
                // Opens country selection with the current trip and status 2, the value initData
                // treats as the add-city mode.
                if (navigator != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("Trip", trip);
                    args.putInt("status", 2);
                    navigator.show(SelectCountryFragment.class, args, 2);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends the day list under "Trip" to TripPoiLoader; TripPoisCallback is given this fragment
     * and the same trip instance.
     */
    private void requestCityDetails(TripInfo tuple) {
        Map<String, Object> map = new HashMap<>();
        map.put("Trip", tuple.dayintrips);
        new TripPoiLoader("http://web.tripapp.example/cities/", null, null, map, new TripPoisCallback(this, tuple)).execute();
    }




    /**
     * Sets a title only when the trip has none. One city keeps its full name; several
     * comma-separated cities give the first letters of up to five of them. The appended day count
     * is totalDays minus 2, so "Paris,Lyon,Nice" with totalDays 8 gives "PLN 6" followed by the
     * suffix. An existing title instead has every digit run replaced by the number of entries
     * minus 2, which counts entries rather than days.
     */
    void generateTitle(TripInfo tuple, String city) {

        if (TextUtils.isEmpty(tuple.cn_title)) {

            if (!TextUtils.isEmpty(city)) {
                String[] cities = city.split(",");
                if (cities.length == 1) {
                    tuple.cn_title = cities[0];
                } else {
                    for (int i = 0; i < cities.length && i < 5; i++) {
                        if (TextUtils.isEmpty(tuple.cn_title)) {
                            tuple.cn_title = "" + cities[0].charAt(0);
                        } else {
                            tuple.cn_title += cities[i].charAt(0);
                        }
                    }
                }
                tuple.cn_title += " " + (totalDays - 2) + "日游";
            }
        } else {
            tuple.cn_title = tuple.cn_title.replaceAll("[0-9]+", String.valueOf(tuple.dayintrips.size() - 2));
        }
    }


    final void synchronizeAsGuest() {

        // Both loading dialogs are closed before any saving or navigation below.
        dismissDialogs();

        switch (operateMode) {
            case 1:

                Logger.debug("SelectResultFragment", "sysnchronizeByGuest() OperateMode.CreatedTrip");

                // The id keeps the last six digits of the current time in seconds, so it cycles
                // every 1,000,000 seconds (about 11.6 days).
                String tripId = String.valueOf(System.currentTimeMillis() / 1000);
                trip.id = tripId.substring(tripId.length() - 6, tripId.length());

                // Saved with false where mode 5 passes UserSession.isLoggedIn(), then opened in
                // EditTripActivity_ with the trip and status 1.
                TripStore.saveTrip(context, trip, false);

                Intent intent = new Intent(context, EditTripActivity_.class);
                intent.putExtra("Trip", trip);
                intent.putExtra("status", operateMode);
                startActivity(intent);
                if (navigator != null) {
                    // getActivity() returns null once clear() has removed this fragment, so the
                    // activity is finished first.
                    getActivity().finish();
                    navigator.clear();
                }

                break;
            case 2:

                Logger.debug("SelectResultFragment", "sysnchronizeByGuest() OperateMode.Add_City");

            case 3:

                if (operateMode == 3) {
                    Logger.debug("SelectResultFragment", "sysnchronizeByGuest() OperateMode.ModifiedTrip");
                }

                // Modes 2 and 3 update the stored trip, then try goBack with status 3;
                // EditTripFragment is shown only when goBack returns false.
                TripStore.updateTrip(context, trip, false);

                if (navigator != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("Trip", trip);
                    args.putInt("status", 3);

                    if (operateMode == 3 || operateMode == 2) {
                        if (!navigator.goBack(args)) {
                            navigator.show(EditTripFragment.class, args, 3);
                        }
                    } else {
                        navigator.show(EditTripFragment.class, args, 3);
                    }


                }

                break;
            case 6:

                Logger.debug("SelectResultFragment", "OperateMode.Add_City2TripFromCity");

            case 5:

                if (operateMode == 5) {
                    Logger.debug("SelectResultFragment", "OperateMode.Add_Poi2TripFromPoi");
                }

                // Modes 6 and 5 update the stored trip and open EditTripFragment with status 3
                // rather than stepping back.
                TripStore.updateTrip(context, trip, false);

                if (navigator != null) {
                    Bundle args = new Bundle();
                    args.putInt("status", 3);
                    args.putSerializable("Trip", trip);
                    navigator.show(EditTripFragment.class, args, 3);
                }


                break;
            case 7:

                Logger.debug("SelectResultFragment", "OperateMode.Add_Poi2NewTripFromPoi");

            case 8:

                Logger.debug("SelectResultFragment", "OperateMode.Add_City2NewTripFromCity");

                // Modes 7 and 8 get a new id the same way as mode 1, but open EditTripFragment
                // inside this flow instead of starting a new activity.
                String tripId2 = String.valueOf(System.currentTimeMillis() / 1000);
                trip.id = tripId2.substring(tripId2.length() - 6, tripId2.length());

                TripStore.saveTrip(context, trip, false);

                if (navigator != null) {
                    Bundle args = new Bundle();
                    args.putInt("status", 3);
                    args.putSerializable("Trip", trip);
                    navigator.show(EditTripFragment.class, args, 3);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Sends a logged-in user's trip to the server. New-trip modes 1, 8 and 7 post it under "trips"
     * with TripSaveCallback. Edit modes 2, 6, 5 and 3 put it under "Trip" at a path ending in
     * trip.id, with TripUpdateCallback. Unlike synchronizeAsGuest, this method does not close the
     * loading dialogs.
     */
    final void synchronizeByUser() {
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        switch (operateMode) {

            case 1:

                Logger.debug("SelectResultFragment", "sysnchronizeByUsert() OperateMode.CreatedTrip");

            case 8:

                if (operateMode == 8) {
                    Logger.debug("SelectResultFragment", "sysnchronizeByUser() OperateMode.Add_City2NewTripFromCity");
                }

            case 7:

                if (operateMode == 7) {
                    Logger.debug("SelectResultFragment", "sysnchronizeByUser() OperateMode.Add_Poi2NewTripFromPoi");
                }


                params.put("trips", trip);
                new PostTripInfoTask("https://web.tripapp.example/trips", null, null, params, new TripSaveCallback(this)).execute();

                break;
            case 2:

                Logger.debug("SelectResultFragment", "sysnchronizeByUser() OperateMode.Add_City");

            case 6:

                if (operateMode == 6) {
                    Logger.debug("SelectResultFragment", "sysnchronizeByUser() OperateMode.Add_City2TripFromCity");
                }

            case 5:

                if (operateMode == 5) {
                    Logger.debug("SelectResultFragment", "sysnchronizeByUser() OperateMode.Add_Poi2TripFromPoi");
                }

            case 3:

                if (operateMode == 3) {
                    Logger.debug("SelectResultFragment", "sysnchronizeByUser() OperateMode.ModifiedTrip");
                }


                content.put("Trip", trip);
                new PutTripInfoTask("https://web.tripapp.example/trips/" + trip.id, null, content, new TripUpdateCallback(this)).execute();


                break;
            default:
                break;
        }
    }

    /**
     * Each dialog is checked for null because both exist only once createView has run.
     */
    final void dismissDialogs() {
        if (createProgressDialog != null) {
            createProgressDialog.dismiss();
        }
        if (syncProgressDialog != null) {
            syncProgressDialog.dismiss();
        }
    }


    /**
     * Expands each stay into one-day type-2 entries carrying the stay's cities, and replaces
     * paramTrip.dayintrips with the result. Departure, return and transfer entries are kept as
     * they are. allPois entries are matched by name against the stay's date and removed once used,
     * so the days of one stay take successive matches. For example, a two-day stay dated T with
     * beans (T, list A) and (T, list B) gets A on its first day and B on its second.
     */
    void assignPoiLists(TripInfo paramTrip, List<BaseBean> allPois) {
        List<DayInTrip> newTrips = new ArrayList<DayInTrip>();

        for (int i = 0; i < paramTrip.dayintrips.size(); i++) {
            DayInTrip tripDay = paramTrip.dayintrips.get(i);
            if (tripDay.item_type != 0 && tripDay.item_type != 1 && tripDay.item_type != 3) {
                // poisList is set by buildTripDays; city entries built from chosen cities have none
                // and take their POIs from allPois.
                if (tripDay.poisList != null && tripDay.poisList.size() > 0) {
                    for (int index = 0; index < tripDay.days; index++) {

                        DayInTrip trip = new DayInTrip();

                        trip.cities = new ArrayList<CityInfo>();
                        trip.pois = new ArrayList<PoiInfo>();

                        trip.days = 1;

                        if (tripDay.poisList.size() > 0) {
                            // Per-day lists are taken from the front and removed, which empties
                            // the stay's poisList. When a stay has more days than lists, the later
                            // days fall back to allPois.
                            List<PoiInfo> poiList = tripDay.poisList.remove(0);

                            if (poiList != null && !poiList.isEmpty()) {
                                trip.pois.addAll(poiList);
                            }
                        } else {
                            if (allPois != null) {
                                for (int i1 = 0; i1 < allPois.size(); i1++) {
                                    if (allPois.get(i1).name.equals(tripDay.date)) {
                                        List<PoiInfo> removed = (List<PoiInfo>) allPois.remove(i1).object;
                                        trip.pois.addAll(removed);
                                        break;
                                    }
                                }
                            }
                        }


                        trip.item_type = 2;

                        trip.cities.addAll(tripDay.cities);
                        newTrips.add(trip);
                    }
                } else {

                    for (int index = 0; index < tripDay.days; index++) {

                        DayInTrip trip = new DayInTrip();

                        trip.cities = new ArrayList<CityInfo>();
                        trip.pois = new ArrayList<PoiInfo>();

                        // Stays flagged isNoRecommenPoi, such as cities inserted with noRecom
                        // true, get empty days instead of fetched POIs.
                        if (allPois != null && !tripDay.isNoRecommenPoi) {
                            for (int i1 = 0; i1 < allPois.size(); i1++) {
                                if (allPois.get(i1).name.equals(tripDay.date)) {
                                    List<PoiInfo> removed = (List<PoiInfo>) allPois.remove(i1).object;
                                    trip.pois.addAll(removed);
                                    break;
                                }
                            }
                        }

                        trip.item_type = 2;
                        trip.days = 1;

                        trip.cities.addAll(tripDay.cities);
                        newTrips.add(trip);
                    }
                }
            } else {
                newTrips.add(tripDay);
            }
        }

        paramTrip.dayintrips = newTrips;
    }

    /**
     * Regroups a flat list with one entry per day. The first entry becomes the departure (type 0)
     * and the last the return (type 1). Each run of consecutive single-city entries with the same
     * cn_title merges into one type-2 stay, whose days count the run and whose poisList holds each
     * day's POIs in order. Entries with other city counts become type-3 transfers, so [dep, A, A,
     * A→B, B, ret] becomes [dep, A×2, A→B, B, ret]. It empties the given list, expects at least
     * two entries, and writes the result to this.trip.
     */
    void buildTripDays(List<DayInTrip> tuple) {
        if (tuple != null) {

            List<DayInTrip> newDayInTrips = new ArrayList<DayInTrip>();
            DayInTrip startDate = tuple.remove(0);

            startDate.item_type = 0;

            DayInTrip endDate = tuple.remove(tuple.size() - 1);

            endDate.item_type = 1;


            while (tuple.size() > 0) {

                DayInTrip t = tuple.remove(0);

                // Any earlier grouping is discarded and days resets to 1, because each incoming
                // entry is taken as a single day.
                if (t.poisList == null) {
                    t.poisList = new ArrayList<List<PoiInfo>>();
                } else {
                    t.poisList.clear();
                }

                t.days = 1;
                t.poisList.add(t.pois);

                if (t.cities.size() == 1) {

                    t.item_type = 2;

                    while (tuple.size() > 0) {
                        DayInTrip t2 = tuple.get(0);
                        if (t.cities.size() == t2.cities.size() && t.cities.get(0).cn_title.equals(t2.cities.get(0).cn_title)) {
                            t.poisList.add(t2.pois);
                            t.days++;
                            tuple.remove(0);
                        } else {
                            break;
                        }
                    }
                } else {

                    t.item_type = 3;

                }

                newDayInTrips.add(t);

            }

            newDayInTrips.add(0, startDate);
            newDayInTrips.add(newDayInTrips.size(), endDate);
            trip.dayintrips = newDayInTrips;
        }
    }

    /**
     * Collects the city of each single-city middle entry in order, keeping repeats; departure and
     * return are skipped, and a null list gives an empty result.
     */
    private List<CityInfo> extractCities(List<DayInTrip> tuple) {
        List<CityInfo> cities = new ArrayList<CityInfo>();
        if (tuple != null) {

            for (int i = 1; i < tuple.size() - 1; i++) {
                DayInTrip t = tuple.get(i);
                if (t.cities.size() == 1) {
                    cities.add(t.cities.get(0));
                }
            }

        }
        return cities;
    }

    /**
     * 根据所选城市初始化行程
     */
    private void buildTripFromCities(List<CityInfo> cities) {
        // Only modes 1, 8 and 7 build a trip here. Cities [A, B] become [dep(S, A), A two days,
        // A→B one day, B two days, ret(B, E)]. S and E appear only when start_city or end_city is
        // set with a cn_title. At least one city is expected, and any existing day list is
        // replaced.
        if (cities != null) {
            switch (operateMode) {
                case 1:
                case 8:
                case 7:

                    Logger.debug("SelectResultFragment", "OperateMode.CreatedTrip");

                    List<DayInTrip> tripDays = new ArrayList<DayInTrip>();
                    for (int i = 0; i < cities.size(); i++) {
                        DayInTrip cityGap = new DayInTrip();

                        cityGap.cities = new ArrayList<CityInfo>();
                        cityGap.pois = new ArrayList<PoiInfo>();

                        cityGap.cities.add(cities.get(i));
                        cityGap.days = 2;
                        cityGap.item_type = 2;
                        tripDays.add(cityGap);

                        if (i == cities.size() - 1) {
                            break;
                        }

                        DayInTrip countryGap = new DayInTrip();
                        countryGap.cities = new ArrayList<CityInfo>();
                        countryGap.cities.add(cities.get(i));
                        countryGap.cities.add(cities.get(i + 1));
                        countryGap.pois = new ArrayList<PoiInfo>();
                        countryGap.days = 1;
                        countryGap.item_type = 3;
                        tripDays.add(countryGap);

                    }
                    DayInTrip startGap = new DayInTrip();
                    startGap.cities = new ArrayList<CityInfo>();
                    startGap.pois = new ArrayList<PoiInfo>();
                    startGap.days = 1;
                    startGap.item_type = 0;
                    if (trip.start_city != null && trip.start_city.cn_title != null) {
                        startGap.cities.add(trip.start_city);
                    }

                    startGap.cities.add(cities.get(0));
                    tripDays.add(0, startGap);

                    DayInTrip endGap = new DayInTrip();
                    endGap.cities = new ArrayList<CityInfo>();
                    endGap.pois = new ArrayList<PoiInfo>();
                    endGap.item_type = 1;
                    endGap.days = 1;
                    endGap.cities.add(cities.get(cities.size() - 1));

                    if (trip.end_city != null && trip.end_city.cn_title != null) {
                        endGap.cities.add(trip.end_city);
                    }

                    tripDays.add(tripDays.size(), endGap);
                    trip.dayintrips = tripDays;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * totalDays counts every entry's days, including departure and return: the default plan for
     * [A, B] gives 1+2+1+2+1 = 7. The texts change only with more than two entries. The date range
     * runs from the first entry's date to the last entry's date, with a placeholder when either
     * date is missing.
     */
    final void updateBottomInfo2() {

        totalDays = 0;
        for (DayInTrip t : trip.dayintrips) {
            totalDays += t.days;
        }

        Logger.debug("SelectResultFragment", "updateBottomInfo()");
        if (trip != null && trip.dayintrips.size() > 2) {
            Logger.debug("SelectResultFragment", "total days: " + totalDays);
            totalDaysText.setText(Integer.toString(totalDays) + " 天");
            DayInTrip startDay = trip.dayintrips.get(trip.dayintrips.size() - 1);
            DayInTrip endDay = trip.dayintrips.get(0);
            if (!TextUtils.isEmpty(endDay.date) && !TextUtils.isEmpty(startDay.date)) {


                // Entry dates are epoch-millisecond strings, formatted here as yyyy-MM-dd.
                String fromDate = DateFormatter.format(Long.valueOf(endDay.date), "yyyy-MM-dd");
                String toDate = DateFormatter.format(Long.valueOf(startDay.date), "yyyy-MM-dd");
                dateRangeText.setText(fromDate + " 至 " + toDate);
            } else {
                dateRangeText.setText("暂无");
            }
        }
    }


    /**
     * The first call creates the adapter and its ResultCityActionListener, but only once the trip
     * has entries. Later calls hand the adapter the current dayintrips list, which is needed
     * because several methods replace that list with a new one.
     */
    final void refreshAdapter() {
        if (resultAdapter == null) {

            Logger.debug("SelectResultFragment", "mResultAdapter is null");
            if (trip.dayintrips != null && trip.dayintrips.size() > 0) {

                resultAdapter = new SelectResultAdapter(this, context, trip.dayintrips);
                tripListView.setAdapter(resultAdapter);
                ((SelectResultAdapter) resultAdapter).setListener(new ResultCityActionListener(this));
            }
        } else if (resultAdapter != null) {
            ((BaseListAdapter<DayInTrip>) resultAdapter).setItems(trip.dayintrips);
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the list's drag response to 800 ms and routes its reorder changes to
     * ResultDayChangeListener.
     */
    private void initDragList() {
        tripListView.setDragResponseMS(800);
        tripListView.setOnChangeListener(new ResultDayChangeListener(this));
    }

    /**
     * Swaps two entries when both indexes are in range; out-of-range indexes leave the trip
     * untouched. It then rewrites every transfer that directly follows a stay to run from that
     * stay's city to the city of the entry after the transfer. For example, swapping 1 and 3 in
     * [dep, A, A→B, B, B→C, C, ret] yields [dep, B, B→A, A, A→C, C, ret].
     */
    void swapTripDays(int position1, int position2, TripInfo modifiedTrip) {
        if (position1 >= 0 && position1 < modifiedTrip.dayintrips.size() && position2 >= 0 && position2 < modifiedTrip.dayintrips.size()) {
            Collections.swap(modifiedTrip.dayintrips, position1, position2);


            for (int i = 1; i < modifiedTrip.dayintrips.size() - 1; i++) {
                DayInTrip day = modifiedTrip.dayintrips.get(i);
                if (day.item_type == 2 && i + 1 < modifiedTrip.dayintrips.size() && i + 2 < modifiedTrip.dayintrips.size()) {
                    DayInTrip deptime = modifiedTrip.dayintrips.get(i + 1);
                    DayInTrip nextDay = modifiedTrip.dayintrips.get(i + 2);
                    if (deptime.item_type == 3) {
                        deptime.cities.clear();
                        deptime.cities.add(day.cities.get(0));
                        deptime.cities.add(nextDay.cities.get(0));
                    }
                }
            }
        }
    }


    /**
     * Dates every entry from the one before it: date = previous date + previous days ×
     * MILLIS_PER_DAY, starting at start_time or, when that is unset, the current time. With start
     * T and [dep 1, A 2, A→B 1, B 2, ret], A gets T+1d, A→B T+3d, B T+4d and the return T+6d. With
     * two or fewer entries nothing changes.
     */
    void calculateTripDates(TripInfo tuple) {
        Logger.debug("SelectResultFragment", "calculateTripTime()");
        if (tuple != null && tuple.dayintrips.size() > 2) {
            DayInTrip startDay = tuple.dayintrips.get(0);
            if (tuple.start_time == null) {
                tuple.start_time = "" + System.currentTimeMillis();
                startDay.date = tuple.start_time;
                startDay.days = 1;
            } else {
                startDay.date = tuple.start_time;
                startDay.days = 1;
            }

            for (int i = 1; i < tuple.dayintrips.size() - 1; i++) {
                DayInTrip day = tuple.dayintrips.get(i);
                DayInTrip prevDay = tuple.dayintrips.get(i - 1);
                day.date = String.valueOf(Long.valueOf(prevDay.date) + prevDay.days * MILLIS_PER_DAY);
            }

            DayInTrip lastDay = tuple.dayintrips.get(tuple.dayintrips.size() - 2);
            DayInTrip returnDay = tuple.dayintrips.get(tuple.dayintrips.size() - 1);


            // Without end_time, the return follows the last stay and its date becomes end_time.
            if (tuple.end_time == null) {
                returnDay.date = String.valueOf(Long.valueOf(lastDay.date) + lastDay.days * MILLIS_PER_DAY);
                returnDay.days = 1;
                tuple.end_time = returnDay.date;
            } else {

                // A last entry that starts on or after end_time moves end_time to where that entry
                // ends.
                long date = Long.valueOf(lastDay.date);
                if (date >= Long.valueOf(tuple.end_time)) {// last day is after or same with the end day
                    returnDay.date = "" + (date + lastDay.days * MILLIS_PER_DAY);
                    tuple.end_time = returnDay.date;
                    returnDay.days = 1;
                } else {
                    date = date + (lastDay.days * MILLIS_PER_DAY);
                    // If the last entry ends on or after end_time, the return is placed at that
                    // end and end_time is left as it is.
                    if (date >= Long.valueOf(tuple.end_time)) {
                        returnDay.date = String.valueOf(date);
                        returnDay.days = 1;
                    } else {
                        returnDay.date = tuple.end_time;
                        // The gap in days (rounded up) between the last city's start and end_time,
                        // minus that city's own days, plus the return day itself. For example, last
                        // date D, 2 days, and end_time D + 5 days gives 5 - 2 + 1 = 4 days for the
                        // return entry.
                        returnDay.days = (int) ((Long.valueOf(tuple.end_time) - Long.valueOf(lastDay.date) + MILLIS_PER_DAY - 1) / MILLIS_PER_DAY) - lastDay.days + 1;
                    }
                }
            }
        }
    }


    /**
     * Adds a PoiInfo copy of the POI to the first single-city middle entry matching the POI's last
     * path element, unless a POI with that cn_title is already there. Returns that entry's index,
     * or 0 when no entry matches, since index 0 is the departure. Non-empty paths are expected.
     */
    final int addPoiToDay(TripInfo tuple, PoiBean poi) {

        int index = 0;

        for (int i = 1; i < tuple.dayintrips.size() - 1; i++) {
            DayInTrip t = tuple.dayintrips.get(i);

            if (t.cities.size() == 1 && t.cities.get(0).cn_title.equals(poi.paths[poi.paths.length - 1]) && t.pois != null) {
                index = i;

                boolean has = false;

                for (PoiInfo p : t.pois) {

                    if (p.cn_title.equals(poi.cn_title)) {
                        has = true;
                        break;
                    }
                }

                if (!has) {
                    PoiInfo info = new PoiInfo();
                    info.id = poi.id;
                    info.cn_title = poi.cn_title;
                    info.en_title = poi.en_title;
                    info.image_urls = poi.image_urls;

                    t.pois.add(info);
                }

                break;
            }
        }
        return index;
    }

    /**
     * Marks that a city was removed from the list.
     */
    void setOperateOnDelete(boolean operateOnDelete) {
        this.operateOnDelete = operateOnDelete;
    }

    private void setAddCityVisible(boolean visible) {
      if(visible) {
          addCityButton.setVisibility(View.VISIBLE);
      } else {
          addCityButton.setVisibility(View.GONE);
      }
    }

    void setSubmitVisible(boolean visible) {
        if(visible) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    /**
     * The chosen yyyy-MM-dd date becomes the epoch milliseconds returned by DateFormatter.parse
     * and is stored as start_time or end_time according to isBegin. A new start shifts every
     * entry's date, and a new end may lengthen the return entry. An invisible submit button is
     * shown again.
     */
    public void onEventMainThread(DateEvent event) {
        Logger.info("SelectResultFragment", "event: " + event.date);

        Date date = null;
        try {
            date = DateFormatter.parse(event.date, "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timestamp = String.valueOf(date.getTime());
        if (event.isBegin) {
            trip.start_time = timestamp;
        } else {
            trip.end_time = timestamp;
        }

        if(submitButton.getVisibility() == View.INVISIBLE) {
            submitButton.setVisibility(View.VISIBLE);
        }

        calculateTripDates(trip);
        updateBottomInfo2();
        refreshAdapter();
    }

    /**
     * Index 0 sets the departure place and index 1 the return place. Only the name is known, so a
     * replaced city also loses its id, English title and images. The departure list gets the city
     * at position 0 and the return list at position 1, matching buildTripFromCities. Only the list
     * is refreshed; dates are unaffected.
     */
    public void onEventMainThread(IndexedText event) {
        Logger.info("SelectResultFragment", "event: " + event.text);

        if(event.index == 0) {//出发地点

            if(trip.start_city == null) {
                trip.start_city = new CityInfo();
                trip.start_city.cn_title = "" + event.text;

                trip.dayintrips.get(0).cities.add(0, trip.start_city);

            } else {
                trip.start_city.cn_title = "" + event.text;
                trip.start_city.id = null;
                trip.start_city.en_title = null;
                trip.start_city.image_urls = null;

                trip.dayintrips.get(0).cities.remove(0);
                trip.dayintrips.get(0).cities.add(0, trip.start_city);
            }
        } else if(event.index == 1) {//返回地点
            if(trip.end_city == null) {
                trip.end_city = new CityInfo();
                trip.end_city.cn_title = "" + event.text;

                trip.dayintrips.get(trip.dayintrips.size() - 1).cities.add(1, trip.end_city);
            } else {
                trip.end_city.cn_title = "" + event.text;
                trip.end_city.id = null;
                trip.end_city.en_title = null;
                trip.end_city.image_urls = null;

                trip.dayintrips.get(trip.dayintrips.size() - 1).cities.remove(1);
                trip.dayintrips.get(trip.dayintrips.size() - 1).cities.add(trip.end_city);
            }

        }

        refreshAdapter();
    }




}
