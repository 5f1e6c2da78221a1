/*
 * Drives pull-to-refresh for the destination list: a pull is allowed only when the content can be
 * pulled down, and a refresh restarts paging at page 1 and clears the scroll trigger before
 * reloading.
 */
package com.renrolin.upintech.search.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class DestinationRefreshHandler implements PtrHandler {
    final DestinationSearchFragment fragment;

	DestinationRefreshHandler(DestinationSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		fragment.currentPage = 1;
		// Clearing the remembered trigger position lets the scroll listener request page 2 again.
		fragment.lastPosition = -1;
		fragment.loadPage();
	}

}
