/*
 * Fills the search page's lists on the handler's thread: what 0 binds the hot word grid, what 1
 * binds or refreshes the history list. Both skip the update when the fragment has no activity.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.search.adapter.HotWordAdapter;
import com.renrolin.upintech.search.adapter.SearchHistoryAdapter;

class SearchHandlerCallback implements Handler.Callback {
    final SearchFragment fragment;

	SearchHandlerCallback(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.getActivity() != null) {
				// Each what 0 message builds a new HotWordAdapter, replacing any earlier one.
				HotWordAdapter adapter = new HotWordAdapter(fragment.context, fragment.hotWords);
				fragment.hotWordGrid.setAdapter(adapter);
			}		
			break;
		case 1:
			if (fragment.getActivity() != null) {
				// The history adapter is built once over historyWords; later what 1 messages only
				// notify it of changes to that list.
				if (fragment.historyAdapter == null) {
					fragment.historyAdapter = new SearchHistoryAdapter(
							fragment.context, fragment.historyWords);
					fragment.historyList.setAdapter(fragment.historyAdapter);
				} else {
					fragment.historyAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
		return true;
	}

}
