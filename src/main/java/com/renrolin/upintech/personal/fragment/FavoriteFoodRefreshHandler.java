/*
 * Links the pull-to-refresh frame to the favourite-food fragment. A pull is allowed only when the
 * library's default check finds the content can be pulled down. Starting a refresh resets paging
 * to page 1, clears the last-page marker to -1, and reloads.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FavoriteFoodRefreshHandler implements PtrHandler {
    final FavoriteFoodFragment favoriteFoodFragment;

    FavoriteFoodRefreshHandler(FavoriteFoodFragment favoritefoodfragment) {
        favoriteFoodFragment = favoritefoodfragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        favoriteFoodFragment.page = 1;
        favoriteFoodFragment.lastPage = -1;
        favoriteFoodFragment.loadBookmarks();
    }
}
