/*
 * Connects the pull-to-refresh frame to the hot city list. A pull is allowed only when the content
 * can be pulled down at its top, and a refresh reloads from page 1.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HotCityRefreshListener implements PtrHandler {
    final HotCityFragment fragment;

    HotCityRefreshListener(HotCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // page 1 makes HotCityHandler clear cities before adding the reply. A selectedPosition of
        // -1 lets scrolling trigger paging again.
        fragment.page = 1;
        fragment.selectedPosition = -1;
        fragment.loadCities();
    }
}
