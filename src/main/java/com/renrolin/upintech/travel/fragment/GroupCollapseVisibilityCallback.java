/*
 * Hides each view that the adapter's visitViews hands over, so a group collapse hides every
 * visited view.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import com.renrolin.upintech.travel.adapter.ViewClickListener;

class GroupCollapseVisibilityCallback implements
		ViewClickListener {
	final ToDoGroupCollapseListener listener;

	GroupCollapseVisibilityCallback(ToDoGroupCollapseListener l) {
		listener = l;
	}

	@Override
	public void onItemClick(View view) {
		view.setVisibility(View.GONE);
	}
}
