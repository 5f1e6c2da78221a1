package com.renrolin.upintech.home.adapter;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.common.bean.ElementObj;
import com.renrolin.upintech.home.bean.Recomments;

/**
 * Opens the first recommended item of a section, picking the screen by its type.
 */
class HomePageAdapter$2 implements View.OnClickListener {
    final HomePageAdapter adapter;

    HomePageAdapter$2(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view tag holds the section position within adapter.items.
        int position = (Integer) v.getTag();
        Intent intent = new Intent();
        Recomments recomments = (Recomments) ((ElementObj) adapter.items
                .get(position)).obj;
        // "city" and "country" open their screens with id and Chinese title; any other type opens
        // the POI details screen.
        if ("city".equals(recomments.recommendedItems
                .get(0).type)) {
            intent.setAction("search.activity.CityActivity");
            intent.putExtra(
                    "Id",
                    recomments.recommendedItems
                            .get(0).object.id);
            intent.putExtra(
                    "parent",
                    recomments.recommendedItems
                            .get(0).object.cn_title);
        } else if ("country".equals(recomments.recommendedItems
                .get(0).type)) {
            intent.setAction("search.activity.CountryActivity");
            intent.putExtra(
                    "Id",
                    recomments.recommendedItems
                            .get(0).object.id);
            intent.putExtra(
                    "parent",
                    recomments.recommendedItems
                            .get(0).object.cn_title);
        } else {
            // POI details receive only the id, with no "parent" title.
            intent.setAction("common.activity.POIDetailsActivity");
            intent.putExtra(
                    "Id",
                    recomments.recommendedItems
                            .get(0).object.id);
        }
        adapter.context.startActivity(intent);
    }
}
