/*
 * Connects the pull-to-refresh layout to the spot search. A pull is allowed only when the content
 * can be pulled down, and starting one reloads from the first page.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SpotPoiRefreshHandler
implements PtrHandler {
    final SelectSpotPoiFragment fragment;

    SpotPoiRefreshHandler(SelectSpotPoiFragment selectSpotPoiFragment) {
        this.fragment = selectSpotPoiFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Setting page to 1 makes SpotPoiCallback clear the old results before the new list
        // arrives.
        this.fragment.page = 1;
        this.fragment.requestSearch();
    }
}
