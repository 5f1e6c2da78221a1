package com.renrolin.upintech.travel.adapter;

import android.widget.TextView;

/**
 * Holds the four text views of one point-of-interest row, reused between bindings.
 */
class PoiViewHolder {
    public TextView firstText;
    public TextView fourthText;
    public TextView secondText;
    public TextView thirdText;
    final ToDoListAdapter owner;

    PoiViewHolder(ToDoListAdapter owner) {
        this.owner = owner;
    }
}
