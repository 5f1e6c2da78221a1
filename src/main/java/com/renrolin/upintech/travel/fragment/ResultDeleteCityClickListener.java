/*
 * Click handler for a row's delete control: the row position, stored as the clicked view's Integer
 * tag, goes to the adapter's listener as onCityDeleted.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

class ResultDeleteCityClickListener implements View.OnClickListener {
    final SelectResultAdapter adapter;

    ResultDeleteCityClickListener(SelectResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.listener.onCityDeleted(position);
    }
}
