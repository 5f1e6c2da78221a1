/*
 * Backs a list view with a list of items that setItems can swap; getCount treats a null list as
 * empty, and each row's id is its position.
 */
package com.renrolin.upintech.common.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items; subclasses build the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the given list itself rather than a copy of it, then redraws the rows from it.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
