package com.renrolin.upintech.home.adapter;

import android.content.Intent;

import com.renrolin.upintech.common.bean.ElementObj;
import com.renrolin.upintech.home.bean.Recomments;

/**
 * Opens one recommended item (index 0, 1 or 2) of the section at the given position, picking the
 * screen by its type.
 */
class HomePageRecommendImageClick {
    final HomePageAdapter adapter;

    HomePageRecommendImageClick(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(int position, int index) {
        Intent intent = new Intent();
        // The item at position must be an ElementObj holding a Recomments whose recommendedItems
        // list is not null.
        Recomments recomments = (Recomments) ((ElementObj) adapter.items
                .get(position)).obj;
        // The section needs more than index recommended items, or get(index) throws.
        // "city" and "country" open their screens with id and Chinese title; any other type opens
        // the POI details screen.
        if ("city".equals(recomments.recommendedItems
                .get(index).type)) {
            // Every branch reads object.id, so the item's object must not be null.
            intent.setAction("search.activity.CityActivity");
            intent.putExtra(
                    "Id",
                    recomments.recommendedItems
                            .get(index).object.id);
            intent.putExtra(
                    "parent",
                    recomments.recommendedItems
                            .get(index).object.cn_title);
        } else if ("country".equals(recomments.recommendedItems
                .get(index).type)) {
            // Same extras as the city branch; only the action differs.
            intent.setAction("search.activity.CountryActivity");
            intent.putExtra(
                    "Id",
                    recomments.recommendedItems
                            .get(index).object.id);
            intent.putExtra(
                    "parent",
                    recomments.recommendedItems
                            .get(index).object.cn_title);
        } else {
            // POI details receive only the id, with no "parent" title.
            intent.setAction("common.activity.POIDetailsActivity");
            intent.putExtra(
                    "Id",
                    recomments.recommendedItems
                            .get(index).object.id);
        }
        // One startActivity serves all three branches; the action chosen above picks the screen.
        adapter.context.startActivity(intent);
    }
}
