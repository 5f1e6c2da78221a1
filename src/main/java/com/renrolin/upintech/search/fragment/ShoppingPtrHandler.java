/*
 * Connects the shopping list's pull-to-refresh to a reload starting from the first page.
 */
package com.renrolin.upintech.search.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ShoppingPtrHandler implements PtrHandler {
    final ShoppingSearchFragment fragment;

    ShoppingPtrHandler(ShoppingSearchFragment shoppingSearchFragment) {
        fragment = shoppingSearchFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frameLayout, View content, View header) {
        // A refresh starts only when the content is scrolled to its top, as decided by the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.page = 1;
        // Resetting the index lets the scroll listener fire again at the same position. With page
        // set to 1, ShoppingSearchCallback also clears the old results when the reply arrives.
        fragment.lastVisibleIndex = -1;
        fragment.loadPage();
    }
}
