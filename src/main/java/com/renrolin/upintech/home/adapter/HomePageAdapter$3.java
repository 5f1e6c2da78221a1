package com.renrolin.upintech.home.adapter;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.common.bean.ElementObj;
import com.renrolin.upintech.home.bean.Recomments;

/**
 * Same routing as the first slot, but for the second recommended item (index 1).
 */
class HomePageAdapter$3 implements View.OnClickListener {
    final HomePageAdapter adapter;

    HomePageAdapter$3(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Intent intent = new Intent();
        // This default action is always replaced by one of the branches below.
        intent.setAction("common.activity.POIDetailsActivity");
        Recomments recomments = (Recomments) ((ElementObj) adapter.items
                .get(position)).obj;
        // The section needs at least two recommended items, or get(1) throws.
        if ("city".equals(recomments.recommendedItems
                .get(1).type)) {
            intent.setAction("search.activity.CityActivity");
            intent.putExtra(
                    "Id",
                    recomments.recommendedItems
                            .get(1).object.id);
            intent.putExtra(
                    "parent",
                    recomments.recommendedItems
                            .get(1).object.cn_title);
        } else if ("country".equals(recomments.recommendedItems
                .get(1).type)) {
            intent.setAction("search.activity.CountryActivity");
            intent.putExtra(
                    "Id",
                    recomments.recommendedItems
                            .get(1).object.id);
            intent.putExtra(
                    "parent",
                    recomments.recommendedItems
                            .get(1).object.cn_title);
        } else {
            // Types other than city and country open POI details with only the id.
            intent.setAction("common.activity.POIDetailsActivity");
            intent.putExtra(
                    "Id",
                    recomments.recommendedItems
                            .get(1).object.id);
        }
        adapter.context.startActivity(intent);
    }
}
