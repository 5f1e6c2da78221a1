/*
 * Lists the user's trips so a POI or city can be added to one, with a footer tile that starts a
 * new trip instead. onAttach takes the navigator from the host activity, and the back button, the
 * footer listener and the item listener all use it. initData reads the operate mode and the poi,
 * city or country from the arguments, then loads trips from TripStore with a flag set by login
 * state. For logged-in users it also keeps a copy in savedTrips and starts
 * RequestExistedTripsTask, whose TripListCallback receives this fragment. createView builds the
 * view once and refreshAdapter binds the current trips to the list.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DensityUtil;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.poi.bean.PoiBean;
import com.renrolin.upintech.travel.activity.AddPoi2TripActivity;
import com.renrolin.upintech.travel.activity.CreateTravelActivity;
import com.renrolin.upintech.travel.activity.EditTripActivity;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;
import com.renrolin.upintech.travel.task.RequestExistedTripsTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 将POI加入到行程中
 */
public class AddPoi2TripFragment extends BaseFragment{

	private ListView tripListView;
	private BaseAdapter tripAdapter;
	private LinearLayout footerView;
	private ImageView backButton;

	/**
	 * Filled only in operate mode 5 and read by the footer listener when it builds the bundle for
	 * SelectResultFragment.
	 */
	PoiBean poi;
	/** 用于设置当前页面的操作方式，是增加POI/城市/编辑行程 */
	int operateMode;
	/** 国家 */
	DestinationDetailsBean country;
	/** 城市，用于加入到行程中 */
	DestinationDetailsBean city;
	/** 离线保存的行程列表 */
	List<TripInfo> trips;
	FragmentSwitcher navigator;
	ImageLoader imageLoader;
	Activity addPoiActivity;
	/**
	 * Separate copy of the loaded trips; operate mode 4 refills trips from it.
	 */
	private List<TripInfo> savedTrips = new ArrayList<TripInfo>();
	/**
	 * Messages sent to this handler are processed by AddPoi2TripHandlerCallback, which gets a reference
	 * to this fragment.
	 */
	Handler handler = new Handler(new AddPoi2TripHandlerCallback(this));

	@Override
	public void onAttach(Activity activity) {
		// Any other host leaves navigator null, and every use of navigator checks for that.
		super.onAttach(activity);
		// Only an AddPoi2TripActivity host sets addPoiActivity, so onClick finishes only that
		// host; under other hosts addPoiActivity stays null.
		if(activity instanceof CreateTravelActivity){
			navigator=((CreateTravelActivity) activity).navigator;
		}else if(activity instanceof EditTripActivity){
			navigator=((EditTripActivity) activity).navigator;
		}else if(activity instanceof AddPoi2TripActivity){
			navigator=((AddPoi2TripActivity) activity).navigator;
			this.addPoiActivity=activity;
		}
	}
	
	@Override
	protected View createView(LayoutInflater layoutInflater, ViewGroup container) {
		// rootView is kept across calls, so inflating and footer setup run only once;
		// refreshAdapter still runs every time so the list shows the current trips.
		if(rootView==null){
			rootView=layoutInflater.inflate(R.layout.fragment_add_poi_trip, null);
			backButton=(ImageView) rootView.findViewById(R.id.back_to_poidetail);
			tripListView=(ListView) rootView.findViewById(R.id.trip_list);
			imageLoader = ImageLoader.getInstance();
			backButton.setOnClickListener(this);
			// The footer is added here, before refreshAdapter first calls setAdapter, which older
			// ListView versions require.
			setupFooter();
		}
		refreshAdapter();
		return rootView;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Bundle bundle) {
		if(bundle!=null){
			// "status" must be present: a missing key casts to a null Integer, and unboxing it
			// into the int field throws NullPointerException.
			operateMode=(Integer)bundle.get("status");
			switch (operateMode) {
			case 4: // OperateMode.Unmodifed
				Logger.debug("AddPoi2TripFragment", "OperateMode.Unmodifed");
				// Restores the list to the snapshot, e.g. three saved trips give back exactly
				// those three, even if trips was changed in between.
				if(trips!=null){
					trips.clear();
					trips.addAll(this.savedTrips);
				}
				break;
			case 5: // OperateMode.Add_Poi2TripFromPoi
				Logger.debug("AddPoi2TripFragment", "OperateMode.Add_Poi2TripFromPoi");
				poi=(PoiBean) bundle.get("poi");
				break;
			case 6: // OperateMode.Add_City2TripFromCity
				Logger.debug("AddPoi2TripFragment", "OperateMode.Add_City2TripFromCity");
				city=(DestinationDetailsBean) bundle.get("city");
				break;
			case 9:
				try {
					trips=TripStore.loadTrips(context, true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(bundle!=null){
					// The country is read only in mode 9.
					country=(DestinationDetailsBean)bundle.getSerializable("country");
				}
				break;
			default:
				break;
			}
			// 已登录
			if (UserSession.isLoggedIn()) {
				// 先加载离线保存的行程，再向服务器请求行程
				try {
					trips = TripStore.loadTrips(context, true);
					// Snapshot taken before the server request so the local list can be restored
					// later.
					setSavedTrips(trips);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestExistedTripsTask task = new RequestExistedTripsTask("https://web.tripplanner.example/trips", null, null, new TripListCallback(this));
				task.execute();
			} else {
				try {
					// Guests load with false; savedTrips is not touched, so mode 4 has no snapshot
					// to restore from on this path.
					trips = TripStore.loadTrips(context, false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void loadData(Bundle bundle) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_to_poidetail:
			// addPoiActivity is finished before goBack is called, so the navigator call happens while
			// the activity is already finishing.
			if(addPoiActivity!=null){
				addPoiActivity.finish();
			}
			if(navigator!=null){
				navigator.goBack(null);
			}
			break;
		default:
			break;
		}
	}

	private void setupFooter() {
		footerView = new LinearLayout(getActivity());
		// Footer spans the list width at 70dp tall, and the add icon below is 25dp square, both
		// converted to pixels by DensityUtil.
		AbsListView.LayoutParams llparams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 70));
		footerView.setGravity(Gravity.CENTER);
		footerView.setLayoutParams(llparams);
		footerView.setBackgroundResource(R.drawable.dotted_line_rectangle_bg);
		
		ImageView addTripImage = new ImageView(getActivity());
		addTripImage.setImageResource(R.drawable.add);
		AbsListView.LayoutParams imageParams = new AbsListView.LayoutParams(DensityUtil.dip2px(getActivity(), 25), DensityUtil.dip2px(getActivity(), 25));
		addTripImage.setLayoutParams(imageParams);
		footerView.addView(addTripImage);
		
		footerView.setOnClickListener(new AddPoi2TripFooterClickListener(this));
		tripListView.addFooterView(footerView);
		tripListView.setOnItemClickListener(new AddPoi2TripItemClickListener(this));
	}
	
	void setSavedTrips(List<TripInfo> trips2) {
		if (trips2 != null) {
			// A null list leaves the snapshot unchanged; otherwise the elements are copied into
			// the existing list, so the two lists stay distinct.
			this.savedTrips.clear();
			for (TripInfo tripInfo : trips2) {
				this.savedTrips.add(tripInfo);
			}
		}
	}

	/**
	 * Refresh the trip list.
	 */
	final void refreshAdapter() {
		// The first call creates the adapter around trips; later calls pass the new list through
		// setItems and notify, since initData may have replaced trips with a different list
		// object.
		if (tripAdapter == null) {
			tripAdapter = new AddPoiTripAdapter(this, context, trips);
			tripListView.setAdapter(tripAdapter);
		} else {
			if (tripAdapter != null) {
				((BaseListAdapter<TripInfo>) tripAdapter).setItems(trips);
				tripAdapter.notifyDataSetChanged();
			}
		}
	}
	
}
