/*
 * Starts the location selection activity with isBegin false. An IndexedText event with index 1
 * makes SelectResultFragment set or replace the return city, both in trip.end_city and in the last
 * day entry.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.travel.activity.SelectLocationActivity_;

class ResultEndPlaceClickListener implements View.OnClickListener {
    final SelectResultAdapter adapter;

    ResultEndPlaceClickListener(SelectResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SelectLocationActivity_.class);
        intent.putExtra("isBegin", false);
        adapter.context.startActivity(intent);
    }
}
