/*
 * Connects the sight list's pull-to-refresh to a reload starting from the first page.
 */
package com.renrolin.upintech.search.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SightPtrHandler implements PtrHandler {
    final SightSearchFragment fragment;

    SightPtrHandler(SightSearchFragment sightSearchFragment) {
        fragment = sightSearchFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frameLayout, View content, View header) {
        // A refresh can begin only when the content cannot scroll further up, as decided by the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.page = 1;
        // Clearing the index lets the scroll listener fire again at any position once page 1 has
        // come back.
        fragment.lastVisibleIndex = -1;
        fragment.loadPage();
    }
}
