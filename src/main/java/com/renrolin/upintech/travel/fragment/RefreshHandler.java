/*
 * Connects the pull-to-refresh layout to SearchPoiFragment's search. A pull is allowed only when
 * the library's default check finds the content can be pulled down. Starting a refresh resets to
 * page 1 and requests the search again.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {

    final SearchPoiFragment fragment;

    RefreshHandler(SearchPoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout,
                                     View contentView, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, contentView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Page 1 must be set before requestSearch, so that SearchCallback clears the old results
        // when the reply arrives.
        fragment.currentPage = 1;
        fragment.requestSearch();
    }
}
