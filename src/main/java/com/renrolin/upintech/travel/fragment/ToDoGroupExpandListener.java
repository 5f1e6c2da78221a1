/*
 * Expanding a group collapses all the others, then shows only the adapter views tagged with this
 * group's position.
 */
package com.renrolin.upintech.travel.fragment;

import android.widget.ExpandableListView;

class ToDoGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final ToDoFragment fragment;
	
	ToDoGroupExpandListener(ToDoFragment todoFragment){
		fragment = todoFragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// keep only one group expanded at a time
		for(int i=0; i<fragment.todoList.size(); i++){
    		if(groupPosition != i){
    			fragment.listView.collapseGroup(i);
    		}
    	}
		
		// This runs after the loop, so it overrides any hiding done by collapse callbacks that the
		// loop fired.
		fragment.adapter.visitViews(new ToDoGroupVisibilityCallback(this, groupPosition));
	}
}
