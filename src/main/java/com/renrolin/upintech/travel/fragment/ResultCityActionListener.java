/*
 * Edits the trip's dayintrips list and keeps the screen in step. After each accepted change it
 * recalculates trip dates, updates the bottom info and redraws the list, in that order. In
 * operateMode 3 each accepted change also relabels and shows the submit button.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.PreferenceHelper;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.listener.DateChangeListener;

/**
 * Handles the day-count buttons and city removal on the result list.
 */
class ResultCityActionListener implements DateChangeListener {

	final SelectResultFragment fragment;

	ResultCityActionListener(SelectResultFragment selectresultfragment) {
		fragment = selectresultfragment;

	}

	public void onDayAdded(int i) {
		DayInTrip daintrip = (DayInTrip) fragment.trip.dayintrips
				.get(i);
		// Day counts stop at 99; at 99 the call changes nothing, not even the dates.
		if (daintrip.days < 99) {
			daintrip.days = 1 + daintrip.days;
			switch (fragment.operateMode) {
			case 3:
				fragment.submitButton.setText("\u786E\u5B9A\u4FEE\u6539");
				fragment.submitButton.setVisibility(View.VISIBLE);
				break;
			}
			fragment.calculateTripDates(fragment.trip);
			fragment.updateBottomInfo2();
			fragment.refreshAdapter();
		}
	}

	public void onDayRemoved(int i) {
		DayInTrip daintrip = (DayInTrip) fragment.trip.dayintrips
				.get(i);
		// Day counts stop at 1; at 1 the method returns before the warning or any recalculation.
		if (daintrip.days > 1) {
			daintrip.days = -1 + daintrip.days;
			switch (fragment.operateMode) {
			case 3:
				fragment.submitButton.setText("\u786E\u5B9A\u4FEE\u6539");
				fragment.submitButton.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			return;
		}
		// The warning appears only once: hasSub is set as soon as it is shown, so later reductions
		// skip it. The day count has already been lowered whether or not the dialog shows.
		if (!PreferenceHelper.getBoolean(fragment.context, "hasSub")) {
			(new SweetAlertDialog(fragment.context, SweetAlertDialog.NORMAL_TYPE))
					.setTitleText("\u6CE8\u610F").setContentText("\u51CF\u5C11\u884C\u7A0B\u5929\u6570,\u5F53\u5929\u7684\u666F\u70B9\u6570\u636E\u5C06\u88AB\u5220\u9664")
					.setConfirmText("\u786E\u5B9A")
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								public void onClick(
										SweetAlertDialog sweetalertdialog) {
									sweetalertdialog.dismiss();
								}
							}).show();
			PreferenceHelper.putBoolean(fragment.context,
					"hasSub", true);
		}
		fragment.calculateTripDates(fragment.trip);
		fragment.updateBottomInfo2();
		fragment.refreshAdapter();
	}

	public void onCityDeleted(int i) {
		// With exactly three entries the deletion is refused and only a toast is shown.
		if (fragment.trip.dayintrips.size() == 3) {
			ToastUtil
					.show(fragment.context,
							"\u5220\u9664\u5931\u8D25,\u5F53\u524D\u5217\u8868\u81F3\u5C11\u6709\u4E00\u4E2A\u57CE\u5E02");
		} else {
			switch (fragment.operateMode) {
			case 3:
				fragment.submitButton.setText("\u786E\u5B9A\u4FEE\u6539");
				fragment.submitButton.setVisibility(View.VISIBLE);
				break;
			}
			fragment.setOperateOnDelete(true);
			DayInTrip daintrip = (DayInTrip) fragment.trip.dayintrips
					.get(i);
			Logger.debug("SelectResultFragment", (new StringBuilder(
					"remove city: ")).append(
					((CityInfo) daintrip.cities.get(0)).cn_title).append(
					",pos: ").append(i).toString());
			// Rejoin the neighbouring entries around the removed city, depending on their item types
			if (i - 1 < fragment.trip.dayintrips.size() && i - 1 >= 0
					&& i - 2 < fragment.trip.dayintrips.size()
					&& i - 2 >= 0 && i + 1 < fragment.trip.dayintrips.size()
					&& i + 2 < fragment.trip.dayintrips.size()) {
				// The neighbours are read before anything is removed, because each removal shifts
				// the later indexes. This case needs the entries from i-2 to i+2 to exist.
				DayInTrip daintrip1 = (DayInTrip) fragment.trip.dayintrips
						.get(i + 2);
				DayInTrip daintrip2 = (DayInTrip) fragment.trip.dayintrips
						.get(i - 1);
				DayInTrip daintrip3 = (DayInTrip) fragment.trip.dayintrips
						.get(i + 1);
				DayInTrip daintrip4 = (DayInTrip) fragment.trip.dayintrips
						.get(i - 2);
				// Both neighbours of i have item_type 3: the entry at i and the type-3 entry after
				// it are removed, and the entry before now links the cities two back and two
				// ahead. For example, [A, T1, B, T2, C] with i = 2 becomes [A, T1, C], with T1
				// holding the first cities of A and C.
				if (daintrip2.item_type == 3 && daintrip3.item_type == 3) {
					fragment.trip.dayintrips.remove(daintrip);
					fragment.trip.dayintrips.remove(daintrip3);
					daintrip2.cities.clear();
					daintrip2.cities.add((CityInfo) daintrip4.cities
							.get(0));
					daintrip2.cities.add((CityInfo) daintrip1.cities
							.get(0));
					fragment.calculateTripDates(fragment.trip);
					fragment.updateBottomInfo2();
					fragment.refreshAdapter();
					return;
				}
			}
			if (i - 1 < fragment.trip.dayintrips.size() && i - 1 >= 0
					&& i + 1 < fragment.trip.dayintrips.size()
					&& i + 2 < fragment.trip.dayintrips.size()) {
				DayInTrip daintrip1 = (DayInTrip) fragment.trip.dayintrips
						.get(i + 2);
				DayInTrip daintrip2 = (DayInTrip) fragment.trip.dayintrips
						.get(i - 1);
				DayInTrip daintrip3 = (DayInTrip) fragment.trip.dayintrips
						.get(i + 1);
				// Here the entry before i has item_type 0 and the one after it has 3. Both i and
				// that next entry are removed, and if the entry before holds two or more cities,
				// its second becomes the first city of the entry two ahead. For example, [S, B, T,
				// C] with i = 1 becomes [S, C].
				if (daintrip2.item_type == 0 && daintrip3.item_type == 3) {
					fragment.trip.dayintrips.remove(daintrip3);
					fragment.trip.dayintrips.remove(daintrip);
					if (daintrip2.cities != null
							&& daintrip2.cities.size() > 1) {
						daintrip2.cities.remove(1);
						daintrip2.cities.add(1, (CityInfo) daintrip1.cities
								.get(0));
					}
					fragment.calculateTripDates(fragment.trip);
					fragment.updateBottomInfo2();
					fragment.refreshAdapter();
					return;
				}
			}
			if (i - 1 < fragment.trip.dayintrips.size() && i - 1 >= 0
					&& i - 2 < fragment.trip.dayintrips.size()
					&& i - 2 >= 0 && i + 1 < fragment.trip.dayintrips.size()) {
				DayInTrip daintrip1 = (DayInTrip) fragment.trip.dayintrips
						.get(i + 1);
				DayInTrip daintrip2 = (DayInTrip) fragment.trip.dayintrips
						.get(i - 1);
				DayInTrip daintrip3 = (DayInTrip) fragment.trip.dayintrips
						.get(i - 2);
				// Here the entry before i has item_type 3 and the one after it has 1. That entry
				// and i are removed, and the following entry's first city becomes the first city
				// of the entry two back. For example, [A, T, B, E] with i = 2 becomes [A, E].
				if (daintrip2.item_type == 3 && daintrip1.item_type == 1) {
					fragment.trip.dayintrips.remove(daintrip2);
					fragment.trip.dayintrips.remove(daintrip);
					if (daintrip1.cities != null
							&& daintrip1.cities.size() > 0) {
						daintrip1.cities.remove(0);
						daintrip1.cities.add(0, (CityInfo) daintrip3.cities
								.get(0));
					}
					fragment.calculateTripDates(fragment.trip);
					fragment.updateBottomInfo2();
					fragment.refreshAdapter();
				}
			}
		}
		return;
	}
}
