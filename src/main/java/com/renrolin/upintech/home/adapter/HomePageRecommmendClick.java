/*
 * Starts the more-info screen through an implicit action, reading the section's id and title from
 * the Recomments held in the ElementObj at the adapter position.
 */
package com.renrolin.upintech.home.adapter;

import android.content.Intent;

import com.renrolin.upintech.common.bean.ElementObj;
import com.renrolin.upintech.home.bean.Recomments;

/**
 * Opens the "more" screen for the section at the given position.
 */
class HomePageRecommmendClick {
    final HomePageAdapter adapter;

    HomePageRecommmendClick(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(int pos) {
        // The row must hold a non-null Recomments, or the cast or the field reads throw.
        Recomments recommend = (Recomments) ((ElementObj) adapter.items.get(pos)).obj;
        Intent intent = new Intent();
        intent.setAction("common.activity.MoreInfoActivity_");
        intent.putExtra("Id", recommend.id);
        intent.putExtra("Title", recommend.title);
        adapter.context.startActivity(intent);
    }
}
