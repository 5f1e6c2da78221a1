/*
 * Starts the date selection activity from the adapter's context with isBegin true.
 * SelectResultFragment's DateEvent handler writes start_time when an event carries isBegin true,
 * and end_time otherwise.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.travel.activity.SelectDateActivity_;

class ResultBeginDateClickListener implements View.OnClickListener {
    final SelectResultAdapter adapter;

    ResultBeginDateClickListener(SelectResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SelectDateActivity_.class);
        intent.putExtra("isBegin", true);
        adapter.context.startActivity(intent);
    }
}
