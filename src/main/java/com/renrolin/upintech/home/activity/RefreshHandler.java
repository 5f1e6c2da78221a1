package com.renrolin.upintech.home.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh handler that always reloads from page 1.
 */
class RefreshHandler
        implements PtrHandler {
    final TravelNoteListActivity activity;
    RefreshHandler(TravelNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
            View content, View header) {
        // A pull is allowed only when the content is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to page 1 makes the list handler clear old items before adding, and the
        // remembered load-more position is forgotten with the old pages.
        activity.currentPage = 1;
        activity.scrollPosition = -1;
        activity.loadData2();
    }
}
