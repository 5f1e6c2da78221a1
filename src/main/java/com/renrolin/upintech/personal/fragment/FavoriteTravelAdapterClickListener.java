/*
 * Handles a delete click for the travel list by taking the row position from the view's tag and
 * passing it to the travel adapter's deleteItem.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;

/**
 *  删除
 */
class FavoriteTravelAdapterClickListener implements View.OnClickListener {

    private final FavoriteTravelAdapter adapter;

    FavoriteTravelAdapterClickListener(FavoriteTravelAdapter favoriteAdapter) {
        adapter=favoriteAdapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        adapter.deleteItem(position);
    }
}
