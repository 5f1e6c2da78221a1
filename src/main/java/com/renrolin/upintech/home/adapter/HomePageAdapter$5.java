package com.renrolin.upintech.home.adapter;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.common.bean.ElementObj;
import com.renrolin.upintech.home.bean.Recomments$RecommendedItemsEntity;

/**
 * Opens a travel note from a single recommended item row.
 */
class HomePageAdapter$5 implements View.OnClickListener {
    final HomePageAdapter adapter;

    HomePageAdapter$5(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        Recomments$RecommendedItemsEntity recommd = (Recomments$RecommendedItemsEntity) ((ElementObj) adapter.items
                .get(pos)).obj;
        Intent intent = new Intent();
        intent.setAction("home.activity.TravelNoteActivity");
        // A missing item or object makes the click do nothing instead of starting an activity
        // without an id.
        if (recommd != null && recommd.object != null) {
            intent.putExtra("Id", recommd.object.id);
            adapter.context.startActivity(intent);
        }
    }
}
