package com.renrolin.upintech.travel.fragment;

import android.os.Bundle;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;

import java.util.Map;

/**
 * Handles the server reply after a trip update. Only code 200 stores the trip the server returns
 * and opens the editor with it.
 */
class TripUpdateCallback implements DataListener {

	final SelectResultFragment fragment;

	TripUpdateCallback(SelectResultFragment selectresultfragment) {
		fragment = selectresultfragment;
	}

	public void onSuccess(Map<String, Object> map) {
		if (map.size() > 0) {
			Integer integer = (Integer) map.get("code");
			// The code is unboxed without a check, so a non-empty map with no "code" entry throws.
			if (integer.intValue() == 200) {
				fragment.trip = (TripInfo) map.get("trips");
				TripStore.updateTrip(fragment.context, fragment.trip, true);
				if (fragment.navigator != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("status", 3);
					bundle.putSerializable("Trip", fragment.trip);
					// In modes 2 and 3 the navigator may handle the bundle in place first; it
					// opens a new editor only if that fails.
					if (fragment.operateMode == 3
							|| fragment.operateMode == 2) {
						if (!fragment.navigator.goBack(bundle))
							fragment.navigator.show(
									com.renrolin.upintech.travel.fragment.EditTripFragment.class,
									bundle, 3);
					} else {
						fragment.navigator
								.show(
										com.renrolin.upintech.travel.fragment.EditTripFragment.class,
										bundle, 3);
					}
				}
			} else {
				fragment.handler.sendEmptyMessageDelayed(5, 20L);
			}
		} else {
			// An empty map counts as a failure, as does a non-200 code.
			fragment.handler.sendEmptyMessageDelayed(5, 20L);
		}
		fragment.dismissDialogs();
	}

	public void onFailure(String s) {
		fragment.handler.sendEmptyMessageDelayed(5, 20L);
	}
}
