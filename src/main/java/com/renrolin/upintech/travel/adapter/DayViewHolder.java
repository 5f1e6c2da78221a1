package com.renrolin.upintech.travel.adapter;

import android.widget.TextView;

/**
 * Holds the three text views of one day row so the adapter need not look them up again.
 */
class DayViewHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    final ToDoListAdapter owner;

    DayViewHolder(ToDoListAdapter owner) {
        this.owner = owner;
    }
}
