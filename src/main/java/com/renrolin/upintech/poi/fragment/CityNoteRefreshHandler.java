/*
 * Connects the pull-to-refresh frame to the city note fragment: a pull may start only when the
 * content cannot scroll further up, and each refresh reloads notes from page 1.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CityNoteRefreshHandler implements PtrHandler {

    final TravelNoteListInCityFragment fragment;

    CityNoteRefreshHandler(TravelNoteListInCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Page 1 makes the data callback clear old notes, and lastPosition -1 lets the scroll
        // listener fire again.
        fragment.page = 1;
        fragment.lastPosition = -1;
        fragment.loadNotes();
    }
}
