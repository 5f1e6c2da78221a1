/*
 * Restarts the travel note search when the activity's filter panel reports a new filter: paging
 * returns to page 1, the scroll trigger is cleared, page and filter go into the fragment's request
 * maps, the list reloads and the panel is hidden.
 */
package com.renrolin.upintech.search.fragment;

import com.renrolin.upintech.search.activity.SearchFilterCallback;
import com.renrolin.upintech.search.activity.SearchResultActivity;
import com.renrolin.upintech.search.bean.RequestFilter;

class TravelNoteFilterListener implements SearchFilterCallback {
    final TravelNoteSearchFragment fragment;

	TravelNoteFilterListener(TravelNoteSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFilterChanged(RequestFilter filter) {
		fragment.page = 1;
		fragment.lastVisibleIndex = -1;
		// Both request maps are updated first; loadPage is called only afterwards, with page
		// already back at 1.
		fragment.params.put("page", fragment.page);
		fragment.filterParams.put("filter", filter);
		fragment.loadPage();
		((SearchResultActivity) fragment.getActivity()).hideFilterPanel();
	}

}
