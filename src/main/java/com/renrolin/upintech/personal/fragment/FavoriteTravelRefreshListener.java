/*
 * Links the pull-to-refresh frame to the travel list: a pull is allowed only when the content can
 * be pulled down, and a started refresh reloads from page 1.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FavoriteTravelRefreshListener implements PtrHandler {

    final FavoriteTravelFragment fragment;

    FavoriteTravelRefreshListener(FavoriteTravelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.page = 1;
        // Resetting selectedIndex to -1 lets the scroll listener trigger a next page again, even
        // at a position it used before.
        fragment.selectedIndex = -1;
        fragment.loadBookMarks();
    }
}
