/*
 * Shares the fragment's results list, adapter, page counter and refresh layout with the note data,
 * scroll, refresh and filter listeners. A success message appends one page; a page-1 delivery,
 * which follows the clear in TravelNoteDataCallback, also returns the list to its top.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.search.activity.SearchResultActivity;
import com.renrolin.upintech.search.adapter.NoteSearchAdapter;
import com.renrolin.upintech.search.bean.NoteSearchBean;

import java.util.List;

/**
 * Applies note results, or reports a failure, on the handler's thread.
 */
class TravelNoteHandlerCallback implements Handler.Callback {
    final TravelNoteSearchFragment fragment;

	TravelNoteHandlerCallback(TravelNoteSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			if (msg.obj != null) {
				List<NoteSearchBean> datas = (List<NoteSearchBean>) msg.obj;
				if (datas != null) {
					fragment.results.addAll(datas);
					// The first delivered page builds a NoteSearchAdapter over results and binds
					// it; later pages only notify it.
					if (fragment.adapter == null) {
						fragment.adapter = new NoteSearchAdapter(fragment.getActivity(),
								fragment.results);
						fragment.listView.setAdapter(fragment.adapter);
					} else {
						fragment.adapter.notifyDataSetChanged();
						// After a refresh or a filter change the adapter already exists, so page 1
						// lands here and setSelection(0) brings the first row back into view
						// instead of keeping the old scroll offset.
						if (fragment.page == 1) {
							fragment.listView.setSelection(0);
						}
					}
				}
			}
			break;
		case 201:
			Logger.info("TravelNoteSearch", "travel note get failed");
			// A failed later page is asked for again at the next scroll.
			if (fragment.page > 1) {
				fragment.page--;
				fragment.lastVisibleIndex = -1;
			}
			// With rows already shown a toast reports the failure; with none, the activity's
			// network error view appears if the context is a SearchResultActivity.
			if (fragment.results.size() > 0) {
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
