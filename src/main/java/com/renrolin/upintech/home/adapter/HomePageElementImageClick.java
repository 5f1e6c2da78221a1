/*
 * Opens a travel note when a home page element image is tapped. The adapter row at the position
 * holds an ElementObj whose obj is a recommended item, and that item's object id is sent to the
 * note screen as "Id".
 */
package com.renrolin.upintech.home.adapter;

import android.content.Intent;

import com.renrolin.upintech.common.bean.ElementObj;
import com.renrolin.upintech.home.bean.Recomments;

class HomePageElementImageClick {
    final HomePageAdapter adapter;

    HomePageElementImageClick(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(int pos) {
        // The cast throws ClassCastException if the row holds another kind of object; a null obj
        // passes the cast.
        Recomments.RecommendedItemsEntity recommd = (Recomments.RecommendedItemsEntity) ((ElementObj) adapter.items
                .get(pos)).obj;
        Intent intent = new Intent();
        intent.setAction("home.activity.TravelNoteActivity");
        // If there is no item, or the item has no object, no screen is started.
        if (recommd != null && recommd.object != null) {
            intent.putExtra("Id", recommd.object.id);
            adapter.context.startActivity(intent);
        }
    }
}
