/*
 * Links the pull-to-refresh frame to the POI fragment. A pull is allowed only when the library's
 * default check finds the content can be pulled down. Starting a refresh restarts paging at page 1
 * and reloads.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FavoritePOIRefreshHandler implements PtrHandler {
    final FavoritePOIFragment favoritePOIFragment;

    FavoritePOIRefreshHandler(FavoritePOIFragment favoritepoifragment) {
        favoritePOIFragment = favoritepoifragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        favoritePOIFragment.page = 1;
        // -1 never equals a list position, so FavoritePOIScrollListener's lastPage check cannot
        // block the next-page load after a refresh.
        favoritePOIFragment.lastPage = -1;
        favoritePOIFragment.loadBookmarks();
    }
}
