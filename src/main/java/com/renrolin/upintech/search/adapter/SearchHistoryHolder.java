/*
 * Keeps a history row's title and thumbnail views, plus its adapter, for reuse across binds.
 */
package com.renrolin.upintech.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchHistoryHolder {

    public TextView title;
    public ImageView thumbnail;
    final SearchHistoryAdapter adapter;

    SearchHistoryHolder(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

}
