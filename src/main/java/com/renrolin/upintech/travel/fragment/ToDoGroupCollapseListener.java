/*
 * When any group collapses, every adapter view is walked with a callback that hides it.
 */
package com.renrolin.upintech.travel.fragment;

import android.widget.ExpandableListView;

class ToDoGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final ToDoFragment fragment;

	ToDoGroupCollapseListener(ToDoFragment todoFragment) {
		fragment = todoFragment;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		fragment.adapter.visitViews(new GroupCollapseVisibilityCallback(this));
	}

}
