/*
 * Connects the pull-to-refresh frame to the sight list. A pull is allowed only when the content
 * can be pulled down at its top, and starting a refresh reloads from page 1.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CitySightRefreshListener implements PtrHandler {
    final CitySightFragment fragment;

    CitySightRefreshListener(CitySightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // page 1 makes CitySightDataCallback clear sights before adding the new results. A
        // selectedPosition of -1 lets the scroll listener fire again on the reloaded list.
        fragment.page = 1;
        fragment.selectedPosition = -1;
        fragment.loadSights();
    }
}
