/*
 * Receives the RequestFilter that FilterChangeListener stores each time a filter is confirmed.
 */
package com.renrolin.upintech.search.activity;

import com.renrolin.upintech.search.bean.RequestFilter;

public interface SearchFilterCallback {
    void onFilterChanged(RequestFilter requestFilter);
}
