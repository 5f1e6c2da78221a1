/*
 * Handles the trip request started by TravelFragment. On success it replaces the trips only when
 * isSameTrips reports a difference, then saves statuses, redraws and stores the trips. A failure
 * is posted to the fragment's handler as message 1.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.travel.data.TripStore;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

class TravelDataCallback implements DataListener {
	final TravelFragment fragment;

	TravelDataCallback(TravelFragment f) {
		fragment = f;
	}

	@Override
	public void onSuccess(Map<String, Object> map) {
		// An empty map skips all processing but still ends the pull-to-refresh.
		if (map.size() > 0) {
			List list = (List) map.get("Trips");
			if (list != null) {
				if (!fragment.isSameTrips(fragment.trips, list)) {
					fragment.trips = list;
					fragment.saveTripStatuses(fragment.trips);
					fragment.refreshList();
				}
				try {
					// This runs even when nothing changed, storing whatever trips the fragment
					// currently holds.
					TripStore.saveTrips(fragment.context, fragment.trips, true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.show(fragment.context, "\u83b7\u53d6\u884c\u7a0b\u6570\u636e\u5931\u8d25");
			}
		}
		
		fragment.refreshLayout.refreshComplete();
	}

	@Override
	public void onFailure(String error) {
		// Message 1 makes TravelHandlerCallback show a toast and end the refresh.
		fragment.handler.sendEmptyMessageDelayed(1, 20);
	}

}
