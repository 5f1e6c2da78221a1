/*
 * Applies destination search outcomes on the handler's thread, using the destinations list,
 * adapter, page counter and refresh layout that the fragment shares with its data, scroll and
 * refresh listeners. Success appends a page; failure rolls the page counter back and reports the
 * error.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.search.activity.SearchResultActivity;
import com.renrolin.upintech.search.adapter.DestinationAdapter;
import com.renrolin.upintech.search.bean.DestinationSearchBean;

import java.util.List;

class DestinationHandlerCallback implements Handler.Callback {
    final DestinationSearchFragment fragment;

	DestinationHandlerCallback(DestinationSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// The posted list is null when the response had no "destination" entry; then nothing
			// is added.
			if (msg.obj != null) {
				List<DestinationSearchBean> datas = (List<DestinationSearchBean>) msg.obj;
				if (datas != null) {
					fragment.destinations.addAll(datas);
					// The first delivered page builds the adapter over the fragment's own
					// destinations list, so later pages only need a notify.
					if (fragment.adapter == null) {
						fragment.adapter = new DestinationAdapter(fragment.context,
								fragment.destinations);
						fragment.listView.setAdapter(fragment.adapter);
					} else {
						fragment.adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 101:
			Logger.info(DestinationSearchFragment.TAG, "destinaton search failed");
			// A failed later page is asked for again at the next scroll.
			if (fragment.currentPage > 1) {
				fragment.currentPage--;
				fragment.lastPosition = -1;
			}
			// With rows already shown, a toast reports the failure; with none, the hosting
			// activity shows its network error view, provided the context is a
			// SearchResultActivity.
			if (fragment.destinations.size() > 0) {
				ToastUtil.show(fragment.context, "数据获取失败");
			} else {
				if (fragment.context instanceof SearchResultActivity) {
					((SearchResultActivity) fragment.context).showNetworkError();
				}
			}
			break;
		}
		// Runs for every message code, so the refresh layout is told the refresh ended after
		// success and failure alike; returning true marks the message handled.
		fragment.refreshLayout.refreshComplete();
		return true;
	}

}
