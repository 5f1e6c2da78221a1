package com.renrolin.upintech.home.adapter;

import android.content.Intent;
import android.view.View;

/**
 * Opens the travel note list for this adapter's label.
 */
class HomePageAdapter$6 implements View.OnClickListener {
    final HomePageAdapter adapter;

    HomePageAdapter$6(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("android.upintech.travel.TravelNoteListActivity");
        // labelId is read at click time, so its current value is the one sent.
        intent.putExtra("Id", adapter.labelId);
        adapter.context.startActivity(intent);
    }
}
