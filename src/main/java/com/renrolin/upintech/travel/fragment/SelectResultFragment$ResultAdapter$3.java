package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.travel.activity.SelectLocationActivity_;

/**
 * Opens the location picker for the return place, with isBegin set to false.
 */
class SelectResultFragment$ResultAdapter$3 implements View.OnClickListener {
    final SelectResultAdapter adapter;

    SelectResultFragment$ResultAdapter$3(SelectResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SelectLocationActivity_.class);
        intent.putExtra("isBegin", false);
        adapter.context.startActivity(intent);
    }
}
