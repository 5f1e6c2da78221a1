/*
 * Click handler for a row's add-day control: it reads the row position stored as the clicked
 * view's Integer tag and passes it to the adapter's listener as onDayAdded.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

class ResultAddDayClickListener implements View.OnClickListener {
    final SelectResultAdapter adapter;

    ResultAddDayClickListener(SelectResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.listener.onDayAdded(position);
    }
}
