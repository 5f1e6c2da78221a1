/*
 * Connects the pull-to-refresh frame to the play fragment: a pull may start only when the content
 * cannot scroll further up, and each refresh reloads from the first page.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CityPlayRefreshHandler implements PtrHandler {

    final CityPlayFragment fragment;

    CityPlayRefreshHandler(CityPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Page 1 makes the data callback clear old results, and lastPosition -1 lets the scroll
        // listener fire again.
        fragment.page = 1;
        fragment.lastPosition = -1;
        fragment.loadResults();
    }
}
