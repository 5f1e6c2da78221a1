/*
 * Applies food search outcomes on the handler's thread, using the poiResults list, adapter, page
 * counter and refresh layout the fragment shares with its data, scroll and refresh listeners.
 * Success appends a page; failure rolls the page back and reports the error.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.search.activity.SearchResultActivity;
import com.renrolin.upintech.search.adapter.PoiDetailAdapter;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;

class FoodHandlerCallback implements Handler.Callback {
    final FoodSearchFragment fragment;

	FoodHandlerCallback(FoodSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 400:
			if (msg.obj != null) {
				List<PoiSearchResultBean> datas = (List<PoiSearchResultBean>) msg.obj;
				if (datas != null) {
					fragment.poiResults.addAll(datas);
					// The first delivered page builds a PoiDetailAdapter over poiResults; later
					// pages only notify it.
					if (fragment.adapter == null) {
						fragment.adapter = new PoiDetailAdapter(fragment.context,
								fragment.poiResults);
						fragment.listView.setAdapter(fragment.adapter);
					} else {
						fragment.adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 401:
			Logger.info("FoodSearchFragment", "food note get failed");
			// A failed later page is asked for again at the next scroll.
			if (fragment.currentPage > 1) {
				fragment.currentPage--;
				fragment.lastPosition = -1;
			}
			// With rows already shown a toast reports the failure; with none, the activity's
			// network error view appears if the context is a SearchResultActivity.
			if (fragment.poiResults.size() > 0) {
				ToastUtil.show(fragment.context, "数据获取失败");
			} else {
				if (fragment.context instanceof SearchResultActivity) {
					((SearchResultActivity) fragment.context).showNetworkError();
				}
			}
			break;
		}
		// Runs for every message code so the refresh layout hears the refresh ended; true marks
		// the message handled.
		fragment.refreshLayout.refreshComplete();
		return true;
	}

}
