/*
 * Receives the filter confirmed in the search filter and stores it on the activity. If a callback
 * has been set through setFilterCallback, it then passes the stored value on.
 */
package com.renrolin.upintech.search.activity;

import com.renrolin.upintech.search.bean.RequestFilter;
import com.renrolin.upintech.search.ui.RequestFilterListener;

class FilterChangeListener implements RequestFilterListener {
    final SearchResultActivity activity;

    FilterChangeListener(SearchResultActivity act) {
        activity = act;
    }

    @Override
    public void onFilterRequested(RequestFilter filter) {
        activity.requestFilter = filter;
        if (activity.filterCallback != null) {
            activity.filterCallback.onFilterChanged(activity.requestFilter);
        }
    }
}
