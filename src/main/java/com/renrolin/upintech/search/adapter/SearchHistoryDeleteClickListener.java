/*
 * On click, deletes one entry from SearchHistoryAdapter's list, saves the remaining entries as one
 * joined string and asks the adapter to redraw.
 */
package com.renrolin.upintech.search.adapter;

import android.view.View;

import com.renrolin.upintech.common.util.PreferenceHelper;

class SearchHistoryDeleteClickListener implements View.OnClickListener {
  final SearchHistoryAdapter owner;
  /**
   * Fixed when the listener is created, so it must still match the entry's index when the click
   * arrives.
   */
  final int position;
  
  SearchHistoryDeleteClickListener(SearchHistoryAdapter adapter, int itemPosition) {
    owner = adapter;
    position = itemPosition;
  }
  
  @Override
  public void onClick(View view) {
    owner.items.remove(position);
    String history = new String();
    for (int i = 0; i < owner.items.size(); i++) {
      // Each entry is followed by "~~", so [a, b] becomes "a~~b~~", and an emptied list saves an
      // empty string.
      history = history + owner.items.get(i) + "~~";
    }
    PreferenceHelper.putString(owner.context, "Search_History", history);
    owner.notifyDataSetChanged();
  }
}
