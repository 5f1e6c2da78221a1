/*
 * Takes the trips the data layer returns for AddPoi2TripFragment, stores them on the fragment,
 * hands them to setSavedTrips and redraws. A failure posts message 1 to the fragment's handler.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.travel.bean.TripInfo;

import java.util.List;
import java.util.Map;

class TripListCallback implements DataListener {

	final AddPoi2TripFragment fragment;

	TripListCallback(AddPoi2TripFragment addpoi2tripfragment) {
		fragment = addpoi2tripfragment;
	}

	public void onSuccess(Map<String, Object> map) {
		List<TripInfo> trips = null;
		// An empty map does nothing, neither a redraw nor a toast; a non-empty map without Trips
		// only shows a toast.
		if (map.size() > 0) {
			trips = (List<TripInfo>) map.get("Trips");
			if (trips != null) {
				fragment.trips = trips;
				fragment.setSavedTrips(fragment.trips);
				fragment.refreshAdapter();
			} else {
				ToastUtil.show(fragment.context, "\u83B7\u53D6\u884C\u7A0B\u6570\u636E\u5931\u8D25");
			}
		}
	}

	public void onFailure(String s) {
		fragment.handler.sendEmptyMessageDelayed(1, 20L);
	}
}
