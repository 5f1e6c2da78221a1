package com.renrolin.upintech.travel.adapter;

import android.widget.TextView;

/**
 * Caches the content text view of one to-do row.
 */
class TodoItemViewHolder {
    public TextView contentText;
    final TodoItemAdapter owner;

    TodoItemViewHolder(TodoItemAdapter owner) {
        this.owner = owner;
    }
}
