/*
 * Handles a delete-button click by unboxing the row position stored in the view's tag and asking
 * the tour adapter to delete that row.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;

/**
 * 删除
 */
class FavoriteTourDeleteButtonListener implements View.OnClickListener {

    private final FavoriteTourAdapter adapter;

    FavoriteTourDeleteButtonListener(FavoriteTourAdapter favoriteAdapter) {
        adapter = favoriteAdapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        adapter.deleteItem(position);
    }
}
