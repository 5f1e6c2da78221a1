/*
 * Links the pull-to-refresh layout to the food POI search. A pull is allowed only when the content
 * can be pulled down, and starting a refresh resets to page 1 before searching again.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FoodPoiRefreshHandler implements PtrHandler {

	final SelectFoodPoiFragment fragment;

	FoodPoiRefreshHandler(SelectFoodPoiFragment selectfoodpoifragment) {
		fragment = selectfoodpoifragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1) {
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, view, view1);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
		// Page 1 makes FoodPoiLoadCallback clear the old results when the reply arrives, so the
		// list is replaced, not extended.
		fragment.page = 1;
		fragment.requestSearch();
	}
}
