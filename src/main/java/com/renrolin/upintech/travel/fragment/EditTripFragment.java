/*
 * Shows one trip as a list of day entries under a summary header, and sends header taps to back
 * navigation, a result picker, a tools screen, a map and the trip's chat group. initData chooses
 * which trip to show from the "status" code in its bundle; createView builds the header with
 * fillBriefView and attaches the list through bindAdapter, in that order, since the header is
 * added to the list. The trip, its backup copy, the header and the adapter are fields kept across
 * calls, so later createView calls reuse them and only refresh the list items.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.im.activity.ActivityIM_;
import com.renrolin.upintech.travel.activity.AddPoi2TripActivity;
import com.renrolin.upintech.travel.activity.CreateTravelActivity;
import com.renrolin.upintech.travel.activity.EditTripActivity;
import com.renrolin.upintech.travel.activity.MapActivity;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.bean.TripStatus;
import com.renrolin.upintech.travel.ui.TripBriefView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class EditTripFragment extends BaseFragment {

    TripBriefView briefView;
    public TripInfo trip;
    /**
     * Deep copy of trip taken just before the cover opens the result picker; status 4 in initData
     * puts it back, and only on this same fragment instance, since it is a plain field.
     */
    TripInfo backupTrip;
    private int mode;
    private ListView listView;

    private ImageView coverImage;
    private ImageButton backButton;
    private ImageButton toolsButton;
    private ImageButton mapButton;


    /**
     * Created once by bindAdapter; later calls reuse it and only swap its items.
     */
    private BaseAdapter adapter;
    ImageLoader imageLoader;

    /**
     * Taken from the host activity in onAttach; it stays null when the host is none of the three
     * activity types checked there.
     */
    FragmentSwitcher navigator;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CreateTravelActivity) {
            navigator = ((CreateTravelActivity) activity).navigator;
        } else if (activity instanceof EditTripActivity) {
            navigator = ((EditTripActivity) activity).navigator;
        } else if (activity instanceof AddPoi2TripActivity) {
            navigator = ((AddPoi2TripActivity) activity).navigator;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The root view, its child views and their listeners are set up only on the first call;
        // later calls reuse them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_trip, null);
            listView = (ListView) rootView.findViewById(R.id.editTripFragment_listView);

            backButton = (ImageButton) rootView.findViewById(R.id.ibnGevo);
            coverImage = (ImageView) rootView.findViewById(R.id.edit_travel_cover_imageView);
            mapButton = (ImageButton) rootView.findViewById(R.id.edit_travel_map_imageButton);

            toolsButton = (ImageButton) rootView.findViewById(R.id.edit_travel_tool_imageButton);

            imageLoader = ImageLoader.getInstance();

            backButton.setOnClickListener(this);
            coverImage.setOnClickListener(this);
            toolsButton.setOnClickListener(this);
            mapButton.setOnClickListener(this);
        }
        // Both calls guard themselves, so the header is built once and later calls only hand the
        // adapter the current days; fillBriefView runs first so briefView exists when bindAdapter
        // adds it as the list header.
        fillBriefView();
        bindAdapter();
        return rootView;
    }

    @Override
    protected void loadData(Bundle bundle) {

    }

    @Override
    protected void initData(Bundle bundle) {
        // Without a bundle the current trip is kept.
        if (bundle != null) {
            mode = bundle.getInt("status");
            Logger.debug("EditTripFragment", "status: " + mode);

            // Codes 1 and 3 take the trip from "Trip" and set its day item types, 5 and 6 take it
            // without doing so, 4 restores backupTrip if there is one, and 2 changes nothing; an
            // absent "Trip" keeps the current trip.
            switch (mode) {

                case 3:
                    Logger.debug("EditTripFragment", "OperateMode.ModifiedTrip");
                    TripInfo modifiedTrip = (TripInfo) bundle.getSerializable("Trip");
                    if (modifiedTrip != null) {
                        trip = modifiedTrip;
                        assignItemTypes(trip.dayintrips);
                    }
                    break;

                case 1:
                    Logger.debug("EditTripFragment", "OperateMode.CreatedTrip");
                    TripInfo createdTrip = (TripInfo) bundle.getSerializable("Trip");
                    if (createdTrip != null) {
                        trip = createdTrip;
                        assignItemTypes(this.trip.dayintrips);
                    }
                    break;

                case 2:
                    Logger.debug("EditTripFragment", "OperateMode.Add_City");
                    break;


                case 4:
                    // restore the copy taken before opening the selection
                    if (backupTrip != null) {
                        trip = backupTrip;
                    }
                    break;


                case 5:
                case 6:
                    TripInfo newTrip = (TripInfo) bundle.getSerializable("Trip");
                    if (newTrip != null) {
                        trip = newTrip;
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ibnGevo:
                if (!navigator.goBack(null)) {
                    getActivity().finish();
                    navigator.clear();
                }
                break;

            case R.id.edit_travel_cover_imageView:
                // The clone is made before the picker receives the live trip, so a later initData
                // with status 4 can restore the trip as it was here.
                backupTrip = (TripInfo) trip.deepClone();
                Bundle bundle = new Bundle();
                bundle.putInt("status", 3);
                bundle.putSerializable("Trip", trip);
                if (navigator != null) {
                    navigator.show(SelectResultFragment.class, bundle, 2);
                }
                break;

            case R.id.edit_travel_tool_imageButton:
                Bundle toolBundle = new Bundle();
                // ToolsFragment receives only the trip id.
                toolBundle.putString("tripId", trip.id);
                 navigator.show(ToolsFragment.class,toolBundle, 2);
                break;

            case R.id.edit_travel_map_imageButton:
                Intent intent = new Intent(context, MapActivity.class);
                intent.putExtra("trip", trip);
                // The map always opens on day 1.
                intent.putExtra("day", 1);
                context.startActivity(intent);

                break;
        }

    }


    private void fillBriefView() {
        // briefView doubles as the built-once flag, so the header keeps the values of the first
        // trip it was filled from.
        if (trip != null && briefView == null) {
            briefView = new TripBriefView(context);
            // A background image is set only when there are more than two entries, taken from the
            // first city of entry 1; e.g. with three entries, entry 1 is the one between the first
            // and the last.
            if (trip.dayintrips.size() > 2) {
                CityInfo city = trip.dayintrips.get(1).cities.get(0);
                if (city.image_urls != null && city.image_urls.length > 0) {
                    imageLoader.displayImage(city.image_urls[0], briefView.getImgBg());
                }
            }


            // The unread badge comes from the locally stored TripStatus for the trip's
            // conversation and is made visible only when logged in and that record's count is
            // above zero.
            if (UserSession.isLoggedIn()) {
                briefView.setChatCountVisible(false);
                List<TripStatus> trips = trip.conversation_id == null ? null : DataSupport.where("conversation_id = ?", trip.conversation_id).find(TripStatus.class);
                if (trips != null && trips.size() > 0) {
                    TripStatus ts = trips.get(0);
                    if (ts.getCount() > 0) {
                        briefView.setChatCountVisible(true);
                        briefView.setChatCount(ts.getCount());
                    }
                }
            }

            briefView.setChatGrounpListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps while logged out do nothing.
                    if (UserSession.isLoggedIn()) {
                        Intent mIntent = new Intent(context, ActivityIM_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", -1);
                        bundle.putString("Title", trip.cn_title);
                        bundle.putString("TripId", trip.id);
                        bundle.putString("conversation_id", trip.conversation_id);
                        bundle.putString("owner_id", trip.user_id);
                        bundle.putSerializable("member", (Serializable) trip.participants);
                        // With fewer than two entries there is no day 1, so the default image is
                        // used.
                        if (trip.dayintrips.size() < 2 || trip.dayintrips.get(1).cities.get(0).image_urls == null || trip.dayintrips.get(1).cities.get(0).image_urls.length == 0) {
                            bundle.putString("trip_img", "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
                        } else {
                            bundle.putString("trip_img", trip.dayintrips.get(1).cities.get(0).image_urls[0]);
                        }
                        // Opening the chat resets the stored unread count to 0 and hides the
                        // badge; without a conversation id only a toast is shown.
                        if (trip.conversation_id != null) {
                            List<TripStatus> trips = DataSupport.where("conversation_id = ?", trip.conversation_id).find(TripStatus.class);

                            if (trips != null && trips.size() > 0) {
                                TripStatus ts = trips.get(0);
                                ts.setCount(0);
                                ts.save();
                                briefView.setChatCountVisible(false);
                            }

                            mIntent.putExtras(bundle);
                            startActivity(mIntent);
                        } else {
                            ToastUtil.show(context, "您需要登录后才能进入讨论组");
                        }
                    }
                }
            });

            briefView.setTitle(trip.cn_title);
            briefView.setChatGroupName(trip.cn_title + "讨论组");
            // start_time and end_time are numeric strings parsed with Long.valueOf; a non-numeric
            // value throws NumberFormatException.
            String startTime = DateFormatter.format(Long.valueOf(trip.start_time), "yyyy.MM.dd");
            String endTime = DateFormatter.format(Long.valueOf(trip.end_time), "yyyy.MM.dd");
            briefView.setTime(startTime + " - " + endTime);


            // Distinct city names are collected from single-city entries only, while POIs are
            // summed over every entry, skipping null lists.
            List<String> cityNames = new ArrayList<String>();
            int poiCount = 0;
            for (DayInTrip day : trip.dayintrips) {
                if (day.cities.size() == 1 && !cityNames.contains(day.cities.get(0).cn_title)) {
                    cityNames.add(day.cities.get(0).cn_title);
                }
                if (day.pois != null) {
                    poiCount += day.pois.size();
                }
            }
            // add start and end city
            if (trip.start_city.cn_title.equals(trip.end_city.cn_title)) {
                briefView.setCityCount(cityNames.size() + 1);
            } else {
                briefView.setCityCount(cityNames.size() + 2);
            }
            briefView.setPoiCount(poiCount);
        }
    }


    /**
     * Entry 0 becomes type 0, the last type 1, and each one between type 3 if it has more than one
     * city, else type 2, with days reset to 1; e.g. four entries give 0, 2 or 3, 2 or 3, 1. A
     * single entry ends as type 1, since the second assignment overwrites the first.
     */
    private void assignItemTypes(List<DayInTrip> days) {
        if (days != null && days.size() > 0) {
            List<DayInTrip> tripDays = new ArrayList<DayInTrip>();
            days.get(0).item_type = 0;
            days.get(days.size() - 1).item_type = 1;
            for (int i = 1; i < days.size() - 1; i++) {
                DayInTrip day = days.get(i);
                if (day.cities.size() > 1) {
                    day.item_type = 3;
                } else {
                    day.item_type = 2;
                }
                day.days = 1;
                tripDays.add(day);
            }
        }
    }


    private void bindAdapter() {
        if (adapter == null && trip != null) {
            adapter = new TripAdapter(this, context, trip.dayintrips);
            // The header is added before setAdapter, which ListView requires on older Android
            // versions; briefView is non-null here because fillBriefView builds it whenever trip
            // is non-null.
            listView.addHeaderView(briefView);
            listView.setAdapter(adapter);
            ((TripAdapter) adapter).setListener(new TripDayListener(this));


        } else if (adapter != null && trip != null) {
            //更新Day信息,Poi信息
            ((BaseListAdapter) adapter).setItems(trip.dayintrips);
            adapter.notifyDataSetChanged();

        }
    }


}
