/*
 * Starts the travel note list screen through an implicit action and passes the label id as the
 * "Id" extra, using the adapter's context.
 */
package com.renrolin.upintech.home.adapter;

import android.content.Intent;

/**
 * Opens the travel note list of a label.
 */
class HomePageLabelClick {
    final HomePageAdapter adapter;

    HomePageLabelClick(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(String labelId) {
        Intent intent = new Intent();
        intent.setAction("android.upintech.travel.TravelNoteListActivity");
        intent.putExtra("Id", labelId);
        adapter.context.startActivity(intent);
    }
}
