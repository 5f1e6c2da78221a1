/*
 * Loads further destination pages as the list scrolls: each scroll event compares the last visible
 * position with the list size and, once per position, bumps currentPage and calls loadPage. The
 * remaining listener callbacks do nothing.
 */
package com.renrolin.upintech.search.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class DestinationScrollListener implements PullToRefreshListivew.PullToRefreshListener {
    final DestinationSearchFragment fragment;

	DestinationScrollListener(DestinationSearchFragment fragment) {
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
		if (fragment.destinations != null && lastVisibleItemPosition != fragment.lastPosition
				&& fragment.destinations.size() - 3 == lastVisibleItemPosition) {
			// With 20 rows the trigger is position 17; storing 17 here stops repeated scroll
			// events at 17 from asking again, and once 20 more rows arrive the trigger moves to
			// 37.
			fragment.lastPosition = lastVisibleItemPosition;
			fragment.currentPage = fragment.currentPage + 1;
			fragment.loadPage();
		}
	}

}
