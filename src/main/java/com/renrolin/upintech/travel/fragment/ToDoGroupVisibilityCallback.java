package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import com.renrolin.upintech.travel.activity.EditTodoActivity_;
import com.renrolin.upintech.travel.adapter.ViewClickListener;

class ToDoGroupVisibilityCallback implements
		ViewClickListener {
	final ToDoGroupExpandListener group;
	final int position;

	ToDoGroupVisibilityCallback(ToDoGroupExpandListener group, int position) {
		this.group = group;
		this.position = position;
	}

	/**
	 * A view is shown only when its tag equals the group position as a string. Any other tag,
	 * including none, hides it. Tapping a shown view opens EditTodoActivity_ on the whole list with
	 * this group's position.
	 */
	@Override
	public void onItemClick(View view) {
		if (String.valueOf(position).equals(view.getTag())) {
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(group.fragment.context,
							EditTodoActivity_.class);
					int status = 8;
					intent.putExtra("status", status);
					intent.putExtra("toDoList", (Serializable) group.fragment.todoList);
					intent.putExtra("group", position);
					group.fragment.startActivity(intent);
				}
			});
		} else {
			view.setVisibility(View.GONE);
		}
	}

}
