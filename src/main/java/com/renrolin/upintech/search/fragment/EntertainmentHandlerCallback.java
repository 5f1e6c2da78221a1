/*
 * Applies entertainment search outcomes on the handler's thread, using the poiResults list,
 * adapter, page counter and refresh layout that the fragment shares with its data, scroll and
 * refresh listeners. Success appends a page; failure rolls back the page and reports the error.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.search.activity.SearchResultActivity;
import com.renrolin.upintech.search.adapter.PoiAdapter;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;

class EntertainmentHandlerCallback implements Handler.Callback {
    final EntertainmentSearchFragment fragment;

	EntertainmentHandlerCallback(EntertainmentSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 600:
			if (msg.obj != null) {
				List<PoiSearchResultBean> datas = (List<PoiSearchResultBean>) msg.obj;
				if (datas != null) {
					fragment.poiResults.addAll(datas);
					// Only the first delivered page builds a PoiAdapter over poiResults and hides
					// the activity's loading view; the cast there requires the fragment's context
					// to be a SearchResultActivity.
					if (fragment.adapter == null) {
						fragment.adapter = new PoiAdapter(fragment.getActivity(),
								fragment.poiResults);
						fragment.listView.setAdapter(fragment.adapter);
						((SearchResultActivity) fragment.context).hideLoading();
					} else {
						fragment.adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 601:
			Logger.info("EntertainmentSearch", "destinaton search failed");
			// A failed later page is asked for again at the next scroll.
			if (fragment.currentPage > 1) {
				fragment.currentPage--;
				fragment.lastPosition = -1;
			}
			// With rows already on screen a toast reports the failure; with an empty list the
			// activity's network error view is shown instead.
			if (fragment.poiResults.size() > 0) {
				ToastUtil.show(fragment.context, "数据获取失败");
			} else {
				if (fragment.context instanceof SearchResultActivity) {
					((SearchResultActivity) fragment.context).showNetworkError();
				}
			}
			break;
		}
		// Reached for every message code, so the refresh layout hears the refresh finished after
		// success and failure; true marks the message handled.
		fragment.refreshLayout.refreshComplete();
		return true;
	}

}
