package com.renrolin.upintech.travel.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.List;
import java.util.Map;

/**
 * Delivers the food data to the handler thread as messages 400 and 401.
 */
class FoodPoiLoadCallback implements DataListener {

	final SelectFoodPoiFragment fragment;
	private Message message;

	FoodPoiLoadCallback(SelectFoodPoiFragment selectfoodpoifragment) {
		fragment = selectfoodpoifragment;
	}

	public void onSuccess(Map<String, Object> map) {
		// The list is cleared here, before the message is posted, so page 1 replaces earlier
		// results rather than being appended to them; the list is told at once.
		if (fragment.page == 1 && map.get("food") != null) {
			fragment.results.clear();
			if (fragment.poiAdapter != null)
				fragment.poiAdapter.notifyDataSetChanged();
		}
		List list = (List) map.get("food");
		message = Message.obtain();
		message.obj = list;
		message.what = 400;
		fragment.handler.sendMessageDelayed(message, 20L);
	}

	public void onFailure(String s) {
		message = Message.obtain();
		message.what = 401;
		fragment.handler.sendMessageDelayed(message, 20L);
	}
}
