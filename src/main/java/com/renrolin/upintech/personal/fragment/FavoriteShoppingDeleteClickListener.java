/*
 * Asks the shopping adapter to delete the bookmark at the position held as an Integer in the
 * clicked view's tag; a missing tag makes the unboxing fail.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;

class FavoriteShoppingDeleteClickListener implements View.OnClickListener {

    final FavoriteShoppingAdapter adapter;

    FavoriteShoppingDeleteClickListener(FavoriteShoppingAdapter favoriteAdapter){
        this.adapter = favoriteAdapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.deleteBookMark(position);
    }
}
