/*
 * Handles a tap on a to-do item. It toggles the item's status and keeps the group's completed
 * counter in step, then redraws the list and the count text.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class ToDoChildClickListener implements ExpandableListView.OnChildClickListener {
	final ToDoFragment fragment;

	ToDoChildClickListener(ToDoFragment f) {
		fragment = f;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// toggle the item's done state and adjust the group's completed count
		if (fragment.todoList.get(groupPosition).todo_items.get(childPosition).status == 0) {
			fragment.todoList.get(groupPosition).todo_items.get(childPosition).status = 1;
			fragment.todoList.get(groupPosition).completed++;
		} else {
			fragment.todoList.get(groupPosition).todo_items.get(childPosition).status = 0;
			fragment.todoList.get(groupPosition).completed--;
		}

		fragment.adapter.notifyDataSetChanged();

		fragment.refreshCountText();

		// False reports the click as not handled.
		return false;
	}

}
