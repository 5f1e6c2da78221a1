/*
 * Shows one day of a trip: a header with the first city's image, title, date and unread chat
 * count, then a column of POI views with a travel-time view between each neighbouring pair.
 * initData takes the trip and day index from the arguments, clears earlier state and starts a
 * PoiDistanceTask for the day. loadData then draws everything through refreshUi. Tapping edit
 * keeps a deep copy in tripBackup before showing EditPoiFragment through the host navigator, and a
 * later init with status 4 copies the day list back from that copy.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.im.activity.ActivityIM_;
import com.renrolin.upintech.poi.activity.POIDetailsActivity_;
import com.renrolin.upintech.travel.activity.EditTripActivity;
import com.renrolin.upintech.travel.activity.MapActivity;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.PoiDistance;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.bean.TripStatus;
import com.renrolin.upintech.travel.task.PoiDistanceTask;
import com.renrolin.upintech.travel.ui.PoiDistanceView;
import com.renrolin.upintech.travel.ui.PoiView;
import com.renrolin.upintech.travel.ui.TripBriefView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class PoiRouteFragment extends BaseFragment {
    /**
     * Position of the shown day in trip.dayintrips; the "第N天" labels show it as dayIndex + 1.
     */
    private int dayIndex;
    /**
     * Set only when attached to EditTripActivity; while it is null, back and edit taps do nothing.
     */
    private FragmentSwitcher fragmentHost;
    private String dayTitle;
    /**
     * Collects the day each time a distance lookup starts for it; cleared on every init that is
     * not a status 4 restore.
     */
    private List<DayInTrip> dayInTrips = new ArrayList<>();
    private List<PoiView> poiViews = new ArrayList<>();
    private ImageButton backButton;
    private ImageButton moreButton;
    private ImageButton mapButton;
    /**
     * Entry j holds the leg from POI j to POI j + 1, as refreshUi reads it; while null, every leg
     * is drawn as a placeholder.
     */
    List<PoiDistance> poiDistances;
    private LinearLayout poiContainer;
    private ImageLoader imageLoader;

    private ImageView editImage;
    private TextView dayTitleView;
    /**
     * The last distance task started by initData.
     */
    private AsyncTask<Void, Void, Map> loadTask;
    TripInfo trip;
    /**
     * Deep copy of trip taken when edit is tapped; status 4 restores the day list from it.
     */
    private TripInfo tripBackup;
    TripBriefView tripBriefView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditTripActivity) {
            this.fragmentHost = ((EditTripActivity)activity).navigator;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Views and listeners are built once; later calls return the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fgm_poi_route_list, null);
            backButton = (ImageButton) rootView.findViewById(R.id.btnBack);
            moreButton = (ImageButton) rootView.findViewById(R.id.btnMore);
            mapButton = (ImageButton) rootView.findViewById(R.id.btnMap);
            dayTitleView = (TextView) rootView.findViewById(R.id.tvDayTitle);
            poiContainer = (LinearLayout) rootView.findViewById(R.id.vgPois);
            editImage = (ImageView) rootView.findViewById(R.id.imgEdit);
            tripBriefView = (TripBriefView) rootView.findViewById(R.id.tripBriefView);
            editImage.setOnClickListener(this);
            backButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
            mapButton.setOnClickListener(this);
            imageLoader = ImageLoader.getInstance();
            tripBriefView.setChatGrounpListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a login only a toast is shown and no chat screen opens.
                    if (UserSession.isLoggedIn()) {
                        Intent intent = new Intent(context, ActivityIM_.class);
//                    //传参
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", -1);
                        bundle.putString("Title", trip.cn_title);//群名
                        bundle.putString("TripId", trip.id);//trip id
                        bundle.putString("conversation_id", trip.conversation_id);//会话id
                        bundle.putString("owner_id", trip.user_id);
                        bundle.putSerializable("member", (Serializable) trip.participants);//参与人列表
                        // The chat cover image comes from the first city of the entry at index 1
                        // in dayintrips, when there is one and that city has image URLs.
                        if (trip.dayintrips.size() > 1 && trip.dayintrips.get(1).cities.get(0).image_urls != null && trip.dayintrips.get(1).cities.get(0).image_urls.length != 0) {
                            bundle.putString("trip_img", trip.dayintrips.get(1).cities.get(0).image_urls[0]);
                        } else {
                            bundle.putString("trip_img", "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
                        }
                        // The stored unread count for this conversation is reset and the badge
                        // hidden before the chat opens, so refreshUi later finds zero and keeps
                        // the badge off.
                        List<TripStatus> statuses = DataSupport.where("conversation_id = ?", trip.conversation_id).find(TripStatus.class);
                        if (statuses != null && statuses.size() > 0) {
                            TripStatus status = statuses.get(0);
                            status.setCount(0);
                            status.save();
                            tripBriefView.setChatCountVisible(false);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        ToastUtil.show(context,"请先登录");
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle bundle) {
        // A null bundle leaves all state unchanged.
        if (bundle != null) {
            int status = bundle.getInt("status");
            switch (status) {
                // Restores the day list from the copy taken at the edit tap without starting a
                // distance task; with no copy, the trip stays as it is.
                case 4:
                    if (tripBackup != null) {
                        trip.dayintrips.clear();
                        trip.dayintrips.addAll(tripBackup.dayintrips);
                    }
                    break;
                // No break here: after the key is copied, execution runs on into default, which
                // reads the trip only under "Trip".
                case 3:
                    // The saved day is shown as a fresh open shows it, so its distances are
                    // looked up again in the new order.
                    bundle.putSerializable("Trip", bundle.getSerializable("trip"));
                default:
                    if (dayInTrips != null) {
                        dayInTrips.clear();
                    }
                    if (poiViews != null) {
                        poiViews.clear();
                    }
                    // Nulling poiDistances makes refreshUi draw placeholders until new distances
                    // arrive, and lets the check below start a new task.
                    poiDistances = null;
                    if (poiContainer != null) {
                        poiContainer.removeAllViews();
                    }
                    trip = (TripInfo) bundle.getSerializable("Trip");
                    dayIndex = bundle.getInt("day");

                    // A missing trip is only logged; the lists and the container stay cleared.
                    if (trip == null) {
                        Logger.error("PoiRouteFragment", "Trip is null");
                        return;
                    }
                    // dayIndex must be a valid position in trip.dayintrips.
                    DayInTrip dayInTrip = trip.dayintrips.get(dayIndex);
                    if (dayInTrip.cities != null) {
                        // Example: dayIndex 0 with cities A and B gives "第1天 A > B". Cities after
                        // the second are ignored, and with no cities dayTitle keeps its earlier
                        // value.
                        if (dayInTrip.cities.size() == 1) {
                            dayTitle = "第" + (dayIndex + 1) + "天 " + dayInTrip.cities.get(0).cn_title;
                        } else if (dayInTrip.cities.size() > 1) {
                            dayTitle = "第" + (dayIndex + 1) + "天 " + dayInTrip.cities.get(0).cn_title + " > " + dayInTrip.cities.get(1).cn_title;
                        }
                    }
                    // The task starts only for a day with POIs. It gets the day under the
                    // "DayInTrip" key, and its result goes to DayPoisCallback with this fragment.
                    if (dayInTrip != null && dayInTrip.pois != null && !dayInTrip.pois.isEmpty() && poiDistances == null) {
                        dayInTrips.add(dayInTrip);
                        Map<String, Object> params = new HashMap<>();
                        params.put("DayInTrip", dayInTrip);
                        PoiDistanceTask task = new PoiDistanceTask(context, params, new DayPoisCallback(this));
                        loadTask = task.execute();
                    }
                    break;
            }
        }
    }

    @Override
    protected void loadData(Bundle bundle) {
        refreshUi();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                if (this.fragmentHost != null) {
                    this.fragmentHost.goBack(null);
                }
                break;
            case R.id.imgEdit:
                // Passes the trip under "trip", the day under "pos" and status 3; a host must
                // exist for the backup to be taken and the screen shown.
                Bundle args = new Bundle();
                args.putSerializable("trip", trip);
                args.putInt("pos", dayIndex);
                args.putInt("status", 3);
                if (this.fragmentHost != null) {
                    this.tripBackup = (TripInfo) trip.deepClone();
                    this.fragmentHost.show(EditPoiFragment.class, args, 2);
                }
                break;
            case R.id.btnMap:
                DayInTrip dayInTrip = trip.dayintrips.get(dayIndex);
                // The map needs at least one POI; otherwise only a toast is shown.
                if (dayInTrip.pois == null || dayInTrip.pois.isEmpty()) {
                    ToastUtil.show(context, "请先添加POI");
                    return;
                }
                Intent intent = new Intent(context, MapActivity.class);
                intent.putExtra("trip", trip);
                intent.putExtra("day", dayIndex);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Rebuilds the header and the POI column for the day at dayIndex; whenever the day has POIs,
     * the column is cleared and refilled.
     */
    final void refreshUi() {
        tripBriefView.setChatCountVisible(false);
        // Returns before any other view changes, so only the badge is hidden.
        if (trip == null || trip.dayintrips == null) return;
        Logger.info("PoiRouteFragment", "EditPoi day: " + dayIndex);
        DayInTrip dayInTrip = trip.dayintrips.get(dayIndex);
        if (dayInTrip.cities != null && dayInTrip.cities.size() > 0) {
            CityInfo city = dayInTrip.cities.get(0);
            if (city.image_urls != null && city.image_urls.length > 0) {
                // The background view's tag holds the last loaded URL, so an unchanged image is
                // not loaded again.
                String tag = (String) tripBriefView.getImgBg().getTag();
                if (!city.image_urls[0].equals(tag)) {
                    tripBriefView.getImgBg().setTag(city.image_urls[0]);
                    imageLoader.displayImage(city.image_urls[0], tripBriefView.getImgBg());
                }
            }


            // 按照权限,先判断登录再显示未读值
            if (UserSession.isLoggedIn()) {
                tripBriefView.setChatCountVisible(false);
                // A null conversation_id skips the query; the badge shows only when the stored
                // count is above zero.
                List<TripStatus> statuses = trip.conversation_id == null ? null : DataSupport.where("conversation_id = ?", trip.conversation_id).find(TripStatus.class);
                if (statuses != null && statuses.size() > 0) {
                    TripStatus status = statuses.get(0);
                    if (status.getCount() > 0) {
                        tripBriefView.setChatCountVisible(true);
                        tripBriefView.setChatCount(status.getCount());

                    }
                }
            }

            String time = DateFormatter.format(Long.valueOf(dayInTrip.date), "yyyy-MM-dd");
            // One city gives its title alone; two or more join the first two with " > ".
            if (dayInTrip.cities.size() == 1) {
                tripBriefView.setTitle(dayInTrip.cities.get(0).cn_title);
            } else {
                tripBriefView.setTitle(dayInTrip.cities.get(0).cn_title + " > " + dayInTrip.cities.get(1).cn_title);
            }
            // Example: dayIndex 2 appends " 第3天" after the formatted date.
            tripBriefView.setTime(time + " 第" + (dayIndex + 1) + "天");
        }
        tripBriefView.setChatGroupName(trip.cn_title + "讨论组");
        tripBriefView.setWeather("");
        // An empty or null dayTitle, as for a day without cities, falls back to a fixed prompt.
        if (TextUtils.isEmpty(dayTitle)) {
            dayTitleView.setText("这是哪里?");
        } else {
            dayTitleView.setText(dayTitle);
        }

        // With no POIs the method returns before clearing poiContainer, so its current children
        // stay.
        if (dayInTrip.pois == null || dayInTrip.pois.size() <= 0) return;
        poiContainer.removeAllViews();
        // For n POIs the column gets n POI views and n - 1 leg views, interleaved; three POIs give
        // POI, leg, POI, leg, POI.
        for (int j = 0; j < dayInTrip.pois.size(); j++) {
            PoiView poiView = new PoiView(context);
            final PoiInfo poi = dayInTrip.pois.get(j);
            poiView.setPoiName(poi.cn_title);
            if (poi.image_urls != null && poi.image_urls.length > 0) {
                imageLoader.displayImage(poi.image_urls[0], poiView.getImgThumbnail());
            }
            poiContainer.addView(poiView);
            // The tag carries the POI so the click handler can open its details by id.
            poiView.setTag(poi);
            poiView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PoiInfo poi = (PoiInfo) v.getTag();
                    Intent intent = new Intent(context, POIDetailsActivity_.class);
                    intent.putExtra("Id", poi.id);
                    context.startActivity(intent);
                }
            });
            // The last POI has no following leg, so the loop ends here.
            if (j == dayInTrip.pois.size() - 1) break;
            // With no distance yet for leg j, a placeholder with the same text for all three modes
            // is added instead.
            if (poiDistances == null || poiDistances.isEmpty() || j >= poiDistances.size()) {
                PoiDistanceView poiDistanceView = new PoiDistanceView(context);
                poiDistanceView.setWalkInfo("正在查询");
                poiDistanceView.setBusInfo("正在查询");
                poiDistanceView.setDriveInfo("正在查询");
                poiContainer.addView(poiDistanceView);
                continue;
            }
            if (j == dayInTrip.pois.size() - 1) break;
            PoiDistanceView poiDistanceView = new PoiDistanceView(context);
            if (poiDistances == null || poiDistances.isEmpty() || j >= poiDistances.size()) {
                continue;
            }
            // Selections 0, 1 and 2 pick the walk, bus and drive limits in formatTravelTime. Times
            // are divided by 60 first because that method works in minutes, so 150 becomes 2.
            PoiDistance poiDistance = poiDistances.get(j);
            poiDistanceView.setWalkInfo(formatTravelTime(poiDistance.walk_time / 60, 0) + "\n"
                    + formatDistance(poiDistance.walk_distance));
            poiDistanceView.setBusInfo(formatTravelTime(poiDistance.bus_time / 60, 1) + "\n"
                    + formatDistance(poiDistance.bus_distance));
            poiDistanceView.setDriveInfo(formatTravelTime(poiDistance.drive_time / 60, 2) + "\n"
                    + formatDistance(poiDistance.drive_distance));
            poiContainer.addView(poiDistanceView);
        }
    }

    /**
     * Integer division rounds down: 2500 gives "约2公里", 999 gives "约999米", and zero or a negative
     * value gives "暂无".
     */
    private String formatDistance(long distance) {

        if (distance <= 0) return "暂无";
        if (distance >= 1000) {
            return "约" + distance / 1000 + "公里";
        }
        return "约" + distance + "米";
    }

    /**
     * Takes minutes. A mode whose time reaches its limit (walk 30, bus 180, drive 360) is marked
     * "不建议", and an unknown selection has no limit. Example: drive 95 gives "约1小时35分钟" and drive
     * 120 gives "约2小时".
     */
    private String formatTravelTime(long time, int selection) {
        if (time <= 0) return "暂无";
        switch (selection) {
            case 0:
                if (time >= 30) {
                    return "不建议";
                }
                break;
            case 1:
                if (time >= 180) {
                    return "不建议";
                }
                break;
            case 2:
                if (time >= 360) {
                    return "不建议";
                }
                break;
        }
        if (time < 60) {
            return "约" + time + "分钟";
        }
        int h = (int) (time / 60);
        int m = (int) (time % 60);
        if (m > 0) {
            return "约" + h + "小时" + m + "分钟";
        }
        return "约" + h + "小时";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null)
            loadTask.isCancelled();
    }
}
