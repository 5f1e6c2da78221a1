/*
 * Opens TravelNoteActivity_ through an explicit intent for a tapped travel bookmark, passing the
 * bookmarked object's id as the "Id" extra.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.home.activity.TravelNoteActivity_;
import com.renrolin.upintech.personal.bean.BookMark;

class FavoriteTravelDetailClickListener implements AdapterView.OnItemClickListener {

    final FavoriteTravelFragment fragment;

    FavoriteTravelDetailClickListener(FavoriteTravelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), TravelNoteActivity_.class);
        // The click position indexes the fragment's bookMarks list directly.
        intent.putExtra("Id", ((BookMark) fragment.bookMarks.get(position)).object.id);
        fragment.startActivity(intent);
    }
}
