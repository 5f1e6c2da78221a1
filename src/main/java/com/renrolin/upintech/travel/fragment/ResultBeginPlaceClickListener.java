/*
 * Starts the location selection activity from the adapter's context with isBegin true.
 * SelectResultFragment's IndexedText handler sets the start city for events with index 0 and the
 * return city for index 1.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.travel.activity.SelectLocationActivity_;

class ResultBeginPlaceClickListener implements View.OnClickListener {
    final SelectResultAdapter adapter;

    ResultBeginPlaceClickListener(SelectResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SelectLocationActivity_.class);
        intent.putExtra("isBegin", true);
        adapter.context.startActivity(intent);
    }
}
