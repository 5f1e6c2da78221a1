/*
 * Lets the user pick countries and cities for a trip, showing a grid of countries from the cache
 * or the server, a horizontal strip of selected cities and a confirm button. initData reads the
 * caller's bundle and fixes the mode in resultStatus. In mode 1 it replaces selectedCities and
 * collects country names for a result screen; in mode 2 it keeps a trip to extend. createView then
 * loads countries and refreshes both adapters. On confirm, mode 1 opens SelectResultFragment with
 * the cities, and mode 2 inserts the cities into the trip with buildTrips and returns it through
 * the FragmentSwitcher taken from the host activity in onAttach.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.ui.HorizontalListView;
import com.renrolin.upintech.common.util.CacheUtils;
import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.activity.AddPoi2TripActivity;
import com.renrolin.upintech.travel.activity.CreateTravelActivity;
import com.renrolin.upintech.travel.activity.EditTripActivity;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.CountryInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.TripInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SelectCountryFragment extends BaseFragment {
    private GridView countryGrid;
    private TextView confirmButton;
    private ImageView addCityButton;
    private ImageButton backButton;
    private HorizontalListView cityList;

    /**
     * Stays null until filled from the cache; refreshCountries builds the grid adapter only once
     * it is set.
     */
    List<CountryInfo> countries;

    /**
     * Package-visible so BottomCityClickListener can redraw the strip after it removes a city.
     */
    BaseAdapter cityAdapter;
    ImageLoader imageLoader;
    CountryInfo selectedCountry;

    //selected cities
    List<CityInfo> selectedCities = new ArrayList<CityInfo>();
    /**
     * Country titles, each followed by a comma, e.g. "A," then "A,B,"; sent as Title of the mode 1
     * result.
     */
    private String selectedNames;
    private TripInfo trip;

    private BaseAdapter countryAdapter;
    private int resultStatus;//0: default, 1: selected cities, 2: trip destination
    /**
     * Last status read from the bundle; only 2 shows the add-city button in setupViews.
     */
    private int status;

    /**
     * Null when the host is none of the three activities matched in onAttach, which is why most
     * uses check it first.
     */
    FragmentSwitcher switcher;

    Dialog loadingDialog;
    /**
     * The handler runs CountryHandlerCallback on the looper of the thread that builds the
     * fragment.
     */
    Handler handler = new Handler(new CountryHandlerCallback(this));

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only these three host types supply a switcher; any other host leaves it null.
        if (activity instanceof CreateTravelActivity) {
            switcher = ((CreateTravelActivity) activity).navigator;
        } else if (activity instanceof EditTripActivity) {
            switcher = ((EditTripActivity) activity).navigator;
        } else if (activity instanceof AddPoi2TripActivity) {
            switcher = ((AddPoi2TripActivity) activity).navigator;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Views, listeners and the loading dialog are built once per instance; later calls reuse
        // the kept rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_select_country, null);

            countryGrid = (GridView) rootView.findViewById(R.id.grid_country);
            confirmButton = (TextView) rootView.findViewById(R.id.btn_select_country_confirm);
            addCityButton = (ImageView) rootView.findViewById(R.id.btn_bottom_city_expand);
            backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
            cityList = (HorizontalListView) rootView.findViewById(R.id.list_bottom_city);

            loadingDialog = DialogUtils.createLoadingDialog(context, "正在加载数据中,请稍等");
            imageLoader = ImageLoader.getInstance();

            confirmButton.setOnClickListener(this);
            addCityButton.setOnClickListener(this);
            backButton.setOnClickListener(this);

            setupViews();
        }

        // These run on every createView; loadCountries comes first so cached countries are set
        // before refreshCountries builds the grid adapter.
        loadCountries();
        refreshCityList();
        refreshCountries();

        return rootView;
    }

    private void setupViews() {
        countryGrid.setOnItemClickListener(new CountryItemClickListener(this));

        // The add-city button appears only in trip destination mode, and confirm starts disabled
        // until cities are chosen.
        if (status == 2) {
            setExpandVisible(true);
        } else {
            setExpandVisible(false);
        }
        setConfirmEnabled(false);
    }

    final void refreshCountries() {
        // While countries is still null, e.g. during the server request, the grid gets nothing; a
        // later call after loading creates the adapter.
        if (countryAdapter == null && countries != null) {
            countryAdapter = new CountryAdapter(this);
            countryGrid.setAdapter(countryAdapter);
        } else if (countryAdapter != null) {
            countryAdapter.notifyDataSetChanged();
        }
    }

    private void refreshCityList() {
        // The strip adapter is created once; later calls hand it the same selectedCities list
        // again and notify it.
        if (cityAdapter == null) {
            cityAdapter = new CountryBottomCityAdapter(this, context, selectedCities);
            cityList.setAdapter(cityAdapter);
        } else {
            ((CountryBottomCityAdapter)cityAdapter).setItems(selectedCities);
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData(Bundle data) {
        if (data != null) {
            Logger.debug("SelectCountryFragment", "receive selected cities data");
            // status decides which extras are read: 1 reads SelectedCity and selected, 2 reads
            // Trip, any other value reads nothing more.
            status = data.getInt("status");
            switch (status) {
                case 1://selected cities
                    List<CityInfo> cities = (List<CityInfo>) data.getSerializable("SelectedCity");
                    if (cities != null) {
                        // The list object is kept and refilled, so every holder of this reference,
                        // such as BottomCityClickListener through the fragment, sees the new
                        // cities.
                        selectedCities.clear();
                        selectedCities.addAll(cities);
                    }

                    boolean selected = data.getBoolean("selected");
                    // selectedCountry must already be set when selected is true. A title is added
                    // only if the joined string does not contain it: with "A," stored, B gives
                    // "A,B," and A again leaves it unchanged.
                    if (selected) {
                        Logger.debug("SelectCountryFragment", "user selected country: " + selectedCountry.cn_title);
                        if (TextUtils.isEmpty(selectedNames)) {
                            selectedNames = selectedCountry.cn_title + ",";
                        } else if (!selectedNames.contains(selectedCountry.cn_title)) {
                            selectedNames = selectedNames + selectedCountry.cn_title + ",";
                        }
                    }

                    // Only the first mode since the last confirm is kept; onClick resets
                    // resultStatus to 0 after acting on it.
                    if (resultStatus == 0) {
                        resultStatus = 1;
                    }
                    break;
                case 2://trip destination
                    TripInfo _trip = (TripInfo) data.getSerializable("Trip");
                    if (_trip != null) {
                        trip = _trip;
                    }

                    if (resultStatus == 0) {
                        resultStatus = 2;
                    }
                    break;
            }
        }

        // Any status enables confirm once cities exist; setConfirmEnabled ignores the call while
        // the view is not inflated.
        if (!selectedCities.isEmpty()) {
            setConfirmEnabled(true);
        }
    }

    private void loadCountries() {
        if (countries == null) {
            List<CountryInfo> cache = null;
            try {
                // A JSON error leaves cache null, so the code falls through to the network
                // request.
                cache = CacheUtils.getList(context, "countries", CountryInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (cache != null) {
                countries = cache;
            } else {
                // The dialog is shown before the request; the response goes to
                // CountryRequestCallback.
                loadingDialog.show();
                requestCountries();
            }
        }
    }

    @Override
    protected void loadData(Bundle data) {

    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        switch (v.getId()) {
            case R.id.btn_back:
                if (switcher != null) {
                    switcher.goBack(null);
                }
                // Back both tells the switcher to go back with no data and finishes the host
                // activity.
                getActivity().finish();
                break;
            case R.id.btn_select_country_confirm:
                Logger.info("SelectCountryFragment", "seleted country is ok");
                // With resultStatus 0 a confirm tap only logs.
                switch (resultStatus) {
                    case 1://show selected cities result
                        data.putString("Title", selectedNames);
                        data.putInt("status", 1);
                        // selectedCities is an ArrayList, so the cast to Serializable holds.
                        data.putSerializable("SelectedCity", (Serializable) selectedCities);
                        if (switcher != null) {
                            switcher.show(SelectResultFragment.class, data, 3);
                        }

                        resultStatus = 0;
                        break;
                    case 2://trip destination
                        // trip is changed in place before it is put in the bundle, so the returned
                        // trip already holds the new days.
                        buildTrips(selectedCities, trip);

                        data.putSerializable("Trip", trip);
                        data.putInt("status", 2);
                        if (switcher != null) {
                            switcher.goBack(data);
                        }

                        resultStatus = 0;//finish, and reset
                        break;
                }
                break;
            case R.id.btn_bottom_city_expand:
                // Status 4 is sent back to the previous screen through goBack.
                data.putInt("status", 4);
                switcher.goBack(data);
                break;
        }
    }

    /**
     * Build trip items after select country
     * @param cities selected cities
     * @param dayTrip trip to edit
     */
    private void buildTrips(List<CityInfo> cities, TripInfo dayTrip) {
        // dayintrips must already end with the end point item; each city becomes a two-day item of
        // type 2 placed just before it, keeping the cities' order. With [S, E] and cities A, B the
        // list becomes [S, A, B, E].
        for (CityInfo city : cities) {
            DayInTrip day = new DayInTrip();
            day.cities = new ArrayList<>();
            day.pois = new ArrayList<>();
            day.days = 2;

            day.cities.add(city);
            day.item_type = 2;

            //into end point
            dayTrip.dayintrips.add(dayTrip.dayintrips.size() - 1, day);
        }

        //trip traffic intent
        for (int i = 1; i < dayTrip.dayintrips.size() - 1; i++) {
            // The bound is read on each pass, so inserted items extend the scan; index 0 is
            // skipped. In the example, A before B gets a one-day type 3 item T from A to B, giving
            // [S, A, T, B, E]; at B the next item is E, and one is added there too unless E's type
            // is 1 or 3.
            DayInTrip day = dayTrip.dayintrips.get(i);
            if (day.item_type == 2) {
                if (i + 1 < dayTrip.dayintrips.size()) {
                    DayInTrip next_day = dayTrip.dayintrips.get(i + 1);
                    if (next_day.item_type != 3
                            && next_day.item_type != 1) {
                        //interval day trip
                        DayInTrip traffic_intent = new DayInTrip();
                        traffic_intent.cities = new ArrayList<>();
                        traffic_intent.pois = new ArrayList<>();
                        traffic_intent.days = 1;
                        traffic_intent.item_type = 3;

                        // A traffic item runs from the first city of this day to the first city of
                        // the next day.
                        traffic_intent.cities.add(day.cities.get(0));
                        traffic_intent.cities.add(next_day.cities.get(0));

                        dayTrip.dayintrips.add(i + 1, traffic_intent);
                    }
                }
            }
        }

        //last end point item
        DayInTrip day = dayTrip.dayintrips.get(dayTrip.dayintrips.size() - 1);
        // The end item is rewritten to run from the first city of the item before it to
        // trip.end_city, so in the example E becomes B's city then end_city; at least two items
        // are needed here.
        day.cities.clear();

        DayInTrip pre_day = dayTrip.dayintrips.get(dayTrip.dayintrips.size() - 2);//last trip day
        day.cities.add(pre_day.cities.get(0));
        day.cities.add(dayTrip.end_city);
    }

    private void requestCountries() {
        String url = "http://web.tripplanner.example/countries?size=50";
        HttpUtils.getWithoutHeaders(url, null, new CountryRequestCallback(this));
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    public void setExpandVisible(boolean visible) {
        if (visible) {
            addCityButton.setVisibility(View.VISIBLE);
        } else {
            addCityButton.setVisibility(View.GONE);
        }
    }

    public void setConfirmEnabled(boolean enabled) {
        // confirmButton is null until createView inflates the layout, so calls made before that,
        // as from initData, change nothing.
        if (confirmButton != null) {
            if (enabled) {
                // Disabling both blocks clicks and greys the text; enabling restores clicks and
                // the app colour.
                confirmButton.setClickable(true);
                confirmButton.setTextColor(getResources().getColor(R.color.app_color));
            } else {
                confirmButton.setClickable(false);
                confirmButton.setTextColor(Color.GRAY);
            }
        }
    }
}
