/*
 * Opens the point-of-interest details screen for a tapped favourite-food row, using an intent with
 * action "common.activity.POIDetailsActivity" that carries the bookmarked object's id and Chinese
 * title as "Id" and "Title". position indexes the fragment's bookmarks list directly.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FavoriteFoodDetailListener implements AdapterView.OnItemClickListener {
    final FavoriteFoodFragment favoriteFoodFragment;

    FavoriteFoodDetailListener(FavoriteFoodFragment favoritefoodfragment) {
        favoriteFoodFragment = favoritefoodfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setAction("common.activity.POIDetailsActivity");
        intent.putExtra("Id", favoriteFoodFragment.bookmarks.get(position).object.id);
        intent.putExtra("Title", favoriteFoodFragment.bookmarks.get(position).object.cn_title);
        favoriteFoodFragment.startActivity(intent);
    }
}
