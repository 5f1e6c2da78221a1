package com.renrolin.upintech.home.adapter;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.common.bean.ElementObj;
import com.renrolin.upintech.home.bean.Recomments;

/**
 * Opens the "more" screen for the section whose index is stored in the view tag.
 */
class HomePageAdapter$1 implements View.OnClickListener {
    final HomePageAdapter adapter;

    HomePageAdapter$1(HomePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer position into adapter.items, or the unboxing cast fails.
        int pos = (Integer) v.getTag();
        // The item at that position must wrap a Recomments in its obj field.
        Recomments recommend = (Recomments) ((ElementObj) adapter.items.get(pos)).obj;
        Intent intent = new Intent();
        intent.setAction("common.activity.MoreInfoActivity_");
        intent.putExtra("Id", recommend.id);
        intent.putExtra("Title", recommend.title);
        adapter.context.startActivity(intent);
    }
}
