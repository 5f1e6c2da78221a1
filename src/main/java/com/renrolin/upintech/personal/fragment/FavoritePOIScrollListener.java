/*
 * Loads the next page of POI bookmarks as the list scrolls near its end. The refresh and
 * scroll-state callbacks do nothing.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class FavoritePOIScrollListener implements PullToRefreshListivew.PullToRefreshListener {
    final FavoritePOIFragment favoritePOIFragment;

    FavoritePOIScrollListener(FavoritePOIFragment favoritepoifragment) {
        favoritePOIFragment = favoritepoifragment;
    }

    @Override
    public void onRefresh(View view) {}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastVisiblePosition = view.getLastVisiblePosition();
        // Fires when the last visible row is fourth from the end. For example, with 20 bookmarks
        // it fires at position 16. lastPage then holds 16, so repeated onScroll calls at 16
        // request no extra pages.
        if (favoritePOIFragment.bookmarks != null && lastVisiblePosition != favoritePOIFragment.lastPage && favoritePOIFragment.bookmarks.size() - 4 == lastVisiblePosition) {
            favoritePOIFragment.lastPage = lastVisiblePosition;
            favoritePOIFragment.page = favoritePOIFragment.page + 1;
            favoritePOIFragment.loadBookmarks();
        }
    }
}
