/*
 * Opens the details screen for a tapped tour bookmark through the implicit action
 * "common.activity.POIDetailsActivity", passing the bookmarked object's id and cn_title as extras.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.personal.bean.BookMark;

class FavoriteTourDetailClickListener implements AdapterView.OnItemClickListener {

    final FavoriteTourFragment fragment;

    FavoriteTourDetailClickListener(FavoriteTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setAction("common.activity.POIDetailsActivity");
        // The click position indexes the fragment's bookMarks list directly.
        intent.putExtra("Id", ((BookMark) fragment.bookMarks.get(position)).object.id);
        intent.putExtra("Title", ((BookMark) fragment.bookMarks.get(position)).object.cn_title);
        fragment.startActivity(intent);
    }
}
