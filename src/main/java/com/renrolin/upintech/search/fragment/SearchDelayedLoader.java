/*
 * Runnable that, when run, sizes the fragment's search history list view through
 * setListViewHeight.
 */
package com.renrolin.upintech.search.fragment;

class SearchDelayedLoader implements Runnable {
    final SearchFragment fragment;

	SearchDelayedLoader(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.setListViewHeight(fragment.historyList);
	}

}
