/*
 * Deletes a place bookmark when its button is clicked, using the row position stored in the
 * clicked view's tag; that tag must hold an Integer, or the cast or unboxing fails.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;

class FavoritePOIDeleteButtonListener implements View.OnClickListener{

    final FavoritePOIAdapter adapter;

    FavoritePOIDeleteButtonListener(FavoritePOIAdapter favoriteAdapter) {
        this.adapter = favoriteAdapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        adapter.deleteBookMark(position);
    }
}
