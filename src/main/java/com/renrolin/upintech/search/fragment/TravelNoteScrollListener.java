/*
 * Loads further travel note pages as the list scrolls: each scroll event compares the last visible
 * position with results' size and, once per position, bumps page and calls loadPage. The remaining
 * callbacks do nothing.
 */
package com.renrolin.upintech.search.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class TravelNoteScrollListener implements PullToRefreshListivew.PullToRefreshListener {
    final TravelNoteSearchFragment fragment;

	TravelNoteScrollListener(TravelNoteSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(View v) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int lastVisibleItemPosition = view.getLastVisiblePosition();
		// Load the next page once the third-to-last item becomes visible
		if (fragment.results != null && lastVisibleItemPosition != fragment.lastVisibleIndex
				&& fragment.results.size() - 3 == lastVisibleItemPosition) {
			// With 20 notes the trigger is position 17; storing 17 stops repeated scroll events
			// there from asking again, and after 20 more notes the trigger becomes 37.
			fragment.lastVisibleIndex = lastVisibleItemPosition;
			fragment.page = fragment.page + 1;
			fragment.loadPage();
		}
	}

}
