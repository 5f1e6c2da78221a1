/*
 * Inflates the trip picker once, sending close and title taps to onClick and row taps to
 * ShareTripItemClickListener. Each initData clears the selection and reloads trips from TripStore,
 * and each createView hands the current trips to the list adapter, creating it on the first call.
 * onClick acts only on the close button, which finishes the host activity.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * This shows the stored trips so the user can pick some to share. The bundle passed in is kept in
 * bundle for use by the click listener.
 */
public class Share2ChatGroupFragment extends BaseFragment {
    private TextView titleText;
    private ListView listView;
    private ImageView closeButton;

    /**
     * Package-visible; left as it was when TripStore throws, so it stays null if the first load
     * fails.
     */
    List<TripInfo> trips;
    private BaseAdapter adapter;
    DestinationDetailsBean country;
    ImageLoader imageLoader;
    /**
     * Emptied on every initData, so no selection carries over into a reload.
     */
    private List<TripInfo> selected_trips = new ArrayList<TripInfo>();
    Bundle bundle;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_trip_pick, null);

            listView = (ListView) rootView.findViewById(R.id.list_trip_pick);
            closeButton = (ImageView) rootView.findViewById(R.id.btn_trip_pick_close);
            titleText = (TextView) rootView.findViewById(R.id.text_trip_pick_title);
            imageLoader = ImageLoader.getInstance();

            closeButton.setOnClickListener(this);
            titleText.setOnClickListener(this);
            listView.setOnItemClickListener(new ShareTripItemClickListener(this));
        }

        // Runs on every createView, even with a reused rootView, so reloaded trips are shown.
        setupAdapter();
        return rootView;
    }

    @Override
    protected void initData(Bundle data) {
        selected_trips.clear();

        try {
            trips = TripStore.loadTrips(context, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null bundle keeps the previous one.
        if (data != null) {
            bundle = data;
        }
    }

    @Override
    protected void loadData(Bundle data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_trip_pick_close:
                // getActivity returns null once the fragment is detached, and the finish is then
                // skipped.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new TripListAdapter(this, context, trips);
            listView.setAdapter(adapter);
        } else {
            ((BaseListAdapter)adapter).setItems(trips);
            adapter.notifyDataSetChanged();
        }
    }
}
