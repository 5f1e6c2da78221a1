/*
 * Opens the detail screen for a tapped list row through an implicit intent, passing the row's
 * object id as the "Id" extra. The click position indexes straight into the activity's
 * recommendedItems, so the two must stay aligned.
 */
package com.renrolin.upintech.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.home.bean.Recomments;

class TravelNoteItemClickListener implements AdapterView.OnItemClickListener {
    final TravelNoteListActivity activity;
    TravelNoteItemClickListener(TravelNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent();
        intent.setAction("home.activity.TravelNoteActivity");
        intent.putExtra("Id",
                ((Recomments.RecommendedItemsEntity) activity.recommendedItems
                        .get(position)).object.id);
        activity.startActivity(intent);
    }
}
