/*
 * Mirrors drag-sorting in the trip: each move swaps the two days and recalculates dates before
 * redrawing, and the end of a drag redraws once more.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.travel.ui.SortDragListener;

class ResultDayChangeListener implements SortDragListener {
	final SelectResultFragment fragment;

	ResultDayChangeListener(SelectResultFragment selectresultfragment) {
		fragment = selectresultfragment;
	}

	public void onDragEnd() {
		fragment.refreshAdapter();
	}

	public void onDragMove(int i, int j) {
		fragment.swapTripDays(i, j, fragment.trip);
		fragment.calculateTripDates(fragment.trip);
		fragment.refreshAdapter();
	}

	public void onDragStart(int i) {
	}
}
