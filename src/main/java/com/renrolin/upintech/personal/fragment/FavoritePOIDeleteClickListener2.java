package com.renrolin.upintech.personal.fragment;

import android.view.View;

/**
 * Same as FavoritePOIDeleteClickListener: the clicked view's Integer tag gives the position to
 * delete.
 */
class FavoritePOIDeleteClickListener2 implements View.OnClickListener{

    final FavoritePOIAdapter adapter;

    FavoritePOIDeleteClickListener2(FavoritePOIAdapter adapter_) {
        this.adapter = adapter_;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        adapter.deleteBookMark(position);
    }
}
