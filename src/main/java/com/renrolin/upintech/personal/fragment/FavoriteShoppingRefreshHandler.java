/*
 * Drives pull-to-refresh for the shopping list. A pull is allowed only when the content can be
 * pulled down, and starting a refresh reloads from the first page.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FavoriteShoppingRefreshHandler implements PtrHandler {

    final FavoriteShoppingFragment fragment;

    FavoriteShoppingRefreshHandler(FavoriteShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {

        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

        // Page 1 makes the load callback clear the list; lastPage of -1 matches no visible
        // position, so scrolling can request pages again.
        fragment.page = 1;
        fragment.lastPage = -1;
        fragment.loadBookmarks();
    }
}
