/*
 * Finishes building a trip once its POIs arrive. A non-empty list goes to assignPoiLists;
 * otherwise splitMultiDayTrips runs. Dates are then calculated, selectedPoi is added in modes 5
 * and 7, and a title is generated. Finally the trip is synchronized as a user or as a guest, and a
 * failure posts message 3.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.travel.bean.TripInfo;

import java.util.List;
import java.util.Map;

class TripPoisCallback implements DataListener {

	final SelectResultFragment fragment;
	final TripInfo trip;

	TripPoisCallback(SelectResultFragment selectresultfragment, TripInfo tripinfo) {
		fragment = selectresultfragment;
		trip = tripinfo;
	}

	public void onSuccess(Map<String, Object> map) {
		List list = (List) map.get("pois");
		if (list != null && list.size() > 0)
			fragment.assignPoiLists(fragment.trip, list);
		else
			fragment.splitMultiDayTrips(fragment.trip);
		fragment.calculateTripDates(trip);
		switch (fragment.operateMode) {
		case 5:
		case 7:
			fragment.addPoiToDay(trip, fragment.selectedPoi);
			break;
		}
		fragment.generateTitle(fragment.trip, fragment.tripTitle);
		// The login state at the moment the reply arrives decides which sync path runs.
		if (UserSession.isLoggedIn())
			fragment.synchronizeByUser();
		else
			fragment.synchronizeAsGuest();
	}

	public void onFailure(String s) {
		fragment.handler.sendEmptyMessageDelayed(3, 20L);
	}
}
