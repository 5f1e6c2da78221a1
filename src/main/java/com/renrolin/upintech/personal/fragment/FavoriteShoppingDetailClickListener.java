/*
 * Opens the details screen for a tapped shopping bookmark. It uses an implicit intent limited to
 * this app's package and passes the bookmarked object's id and cn_title.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FavoriteShoppingDetailClickListener implements AdapterView.OnItemClickListener {

    final FavoriteShoppingFragment fragment;

    FavoriteShoppingDetailClickListener(FavoriteShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Intent intent = new Intent();
        intent.setAction("common.activity.POIDetailsActivity");
        intent.setPackage(view.getContext().getPackageName());
        // The row position i is used directly as an index into fragment.bookmarks, so rows must
        // line up with that list.
        intent.putExtra("Id", fragment.bookmarks.get(i).object.id);
        intent.putExtra("Title", fragment.bookmarks.get(i).object.cn_title);
        fragment.startActivity(intent);
    }
}
