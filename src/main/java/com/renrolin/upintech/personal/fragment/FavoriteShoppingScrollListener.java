/*
 * Loads the next page of shopping bookmarks as the list scrolls. fragment.page serves as the page
 * counter, and fragment.lastPage remembers which last-visible position already triggered a load.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class FavoriteShoppingScrollListener implements PullToRefreshListivew.PullToRefreshListener {

    final FavoriteShoppingFragment fragment;

    FavoriteShoppingScrollListener(FavoriteShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        // The load fires when the last visible position equals the list size minus 4. For example,
        // with 20 bookmarks, reaching position 16 requests the next page.
        int lastCurrentPage = absListView.getLastVisiblePosition();

        // load the next page once the list is scrolled close to its end
        if (fragment.bookmarks != null
                && lastCurrentPage != fragment.lastPage
                && fragment.bookmarks.size() - 4 == lastCurrentPage) {
            // Recording the position stops repeated onScroll calls at that same position from
            // requesting again.
            fragment.lastPage = lastCurrentPage;

            fragment.page++;
            fragment.loadBookmarks();
        }
    }

    @Override
    public void onRefresh(View headerView) {

    }
}
