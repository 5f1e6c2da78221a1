/*
 * Backs a list with exactly one row: getCount returns 1 and getItem returns null. getView inflates
 * the function row once and wires its favourites and comments entries to their click listeners,
 * each of which holds this adapter so it can reach the fragment's context.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renrolin.upintech.R;

/**
 * The one row under the personal header: the entries to the favourites and to the user's comments.
 */
class PersonalAdapter extends BaseAdapter {
    final PersonalFragment fragment;

    PersonalAdapter(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at 1, so position is always 0 and getItemId returns 0.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Listeners are attached only when the row is first inflated. A recycled row keeps them,
        // which works because they depend on no position.
        if (convertView == null) {
            convertView = View.inflate(fragment.context, R.layout.item_personal_module_function_list, null);
            convertView.findViewById(R.id.relative_personal_collect).setOnClickListener(new FavoriteEntryClickListener(this));
            convertView.findViewById(R.id.relative_personal_comment).setOnClickListener(new CommentEntryClickListener(this));
        }
        return convertView;
    }
}
