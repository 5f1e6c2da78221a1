/*
 * Pages in more bookmarks for FavoriteFoodFragment while its pull-to-refresh list scrolls; refresh
 * and scroll-state events are ignored.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class FavoriteScrollListener implements PullToRefreshListivew.PullToRefreshListener {
	final FavoriteFoodFragment fragment;

	FavoriteScrollListener(final FavoriteFoodFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(final View paramView) {

	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {

	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		final int oreviouslastpage = view.getLastVisiblePosition();

		// The next page loads once the last visible row is the fourth from the end, e.g. 20
		// bookmarks trigger at position 16; lastPage stops the many onScroll calls at that same
		// position from loading the page twice.
		if ( (null != this.fragment.bookmarks) && (oreviouslastpage != this.fragment.lastPage)
				&& (this.fragment.bookmarks.size() - 4 == oreviouslastpage) ) {
			this.fragment.lastPage = oreviouslastpage;
			this.fragment.page++;

			this.fragment.loadBookmarks();

		}
	}
}
