/*
 * Links pull-to-refresh to the fragment: a pull is allowed only when the library's default check
 * says the content can be pulled down, and each refresh start calls fetchNewestData.
 */
package com.renrolin.upintech.home.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshListener implements PtrHandler {
    final HomeFragment fragment;

    RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout parent) {
        fragment.fetchNewestData();
    }
}
