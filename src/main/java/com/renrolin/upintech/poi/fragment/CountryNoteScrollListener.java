/*
 * Requests the next page of country notes when scrolling reaches a fixed distance from the end of
 * the notes list.
 */
package com.renrolin.upintech.poi.fragment;

import android.widget.AbsListView;

class CountryNoteScrollListener implements AbsListView.OnScrollListener {

    final TravelNoteListInCountryFragment fragment;

    CountryNoteScrollListener(TravelNoteListInCountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = view.getLastVisiblePosition();
        // load the next page once the fourth-to-last item becomes visible
        if (fragment.notes != null && lastItem != fragment.lastPosition && fragment.notes.size() - 4 == lastItem) {
            fragment.lastPosition = lastItem;
            fragment.page++;
            fragment.loadNotes();
        }
    }
}
