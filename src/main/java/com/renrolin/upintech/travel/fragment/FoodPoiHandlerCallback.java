/*
 * Applies the food POI results that FoodPoiLoadCallback posts to the fragment's handler. Message
 * 400 appends a page of results, then binds a new SearchPoiAdapter or refreshes the existing one;
 * 401 only logs. Every message ends by closing the pull-to-refresh header.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.activity.SearchPoiActivity;
import com.renrolin.upintech.travel.adapter.SearchPoiAdapter;

import java.util.List;

class FoodPoiHandlerCallback implements android.os.Handler.Callback {
	final SelectFoodPoiFragment fragment;

	FoodPoiHandlerCallback(SelectFoodPoiFragment selectfoodpoifragment) {
		fragment = selectfoodpoifragment;
	}

	public boolean handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 400:
			if(message.obj != null){
				List list = (List) message.obj;
				if (list != null) {
					// Pages are appended; a refresh clears results before it posts, so page 1
					// replaces the list.
					fragment.results.addAll(list);
					// The adapter is built once. selectedGroups comes from the hosting SearchPoiActivity
					// when the fragment has none.
					if (fragment.poiAdapter == null) {
						if (fragment.selectedGroups == null)
							fragment.selectedGroups = ((SearchPoiActivity) fragment.getActivity()).poiLists;
						fragment.poiAdapter = new SearchPoiAdapter(
								fragment.getActivity(), fragment.selectedGroups,
								fragment.results);
						// selectGroup runs on both paths with the current date and groups, so the
						// adapter receives them before each redraw.
						fragment.poiAdapter.selectGroup(
								fragment.currentDate, fragment.selectedGroups);
						fragment.listView.setAdapter(fragment.poiAdapter);
					} else {
						fragment.poiAdapter.selectGroup(
								fragment.currentDate, fragment.selectedGroups);
						fragment.poiAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 401:
			Logger.info("SelectFoodPoiFragment", "spot note get failed");
			break;
		}
		// This runs for every message, including 401, a null result and unknown codes, so a failed
		// or empty load still ends the refresh animation.
		fragment.refreshLayout.refreshComplete();
		// Returning true marks the message as handled, so the Handler's own handleMessage is
		// skipped.
		return true;
	}
}
