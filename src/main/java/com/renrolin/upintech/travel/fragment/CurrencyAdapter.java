package com.renrolin.upintech.travel.fragment;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter over the currency names of the converter; both spinners share one.
 */
class CurrencyAdapter extends ArrayAdapter<String> {
    final ParitiesFragment fragment;

    CurrencyAdapter(ParitiesFragment fragment, Context context, List<String> names) {
        super(context, android.R.layout.simple_spinner_item, names);
        this.fragment = fragment;
        // Only the opened list uses the drop-down layout; the closed spinner keeps
        // simple_spinner_item.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
