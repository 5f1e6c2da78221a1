/*
 * Starts the date selection activity with isBegin false. SelectResultFragment's DateEvent handler
 * stores end_time for such events, after which calculateTripDates may move or stretch the return
 * entry.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.travel.activity.SelectDateActivity_;

class ResultEndDateClickListener implements View.OnClickListener {
    final SelectResultAdapter adapter;

    ResultEndDateClickListener(SelectResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SelectDateActivity_.class);
        intent.putExtra("isBegin", false);
        adapter.context.startActivity(intent);
    }
}
