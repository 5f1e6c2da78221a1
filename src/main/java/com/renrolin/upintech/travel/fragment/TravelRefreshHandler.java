/*
 * Connects the pull-to-refresh layout to TravelFragment. A pull is allowed only when the library's
 * default check says the content can be pulled down, and each refresh requests the trips again.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TravelRefreshHandler implements PtrHandler{
	final TravelFragment fragment;

	TravelRefreshHandler(TravelFragment f) {
		fragment = f;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// refreshComplete is called from TravelDataCallback.onSuccess and from message 1 in
		// TravelHandlerCallback.
		fragment.requestTrips();
	}

}
