/*
 * Adds an empty to-do entry to the current group of the to-do editor when the list is clicked,
 * then refreshes the adapter.
 */
package com.renrolin.upintech.travel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.travel.bean.ToDoBean;

import java.util.ArrayList;
import java.util.List;

class TodoItemClickListener implements AdapterView.OnItemClickListener {

    final EditTodoActivity activity;

    TodoItemClickListener(EditTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A group without items gets a new list holding one empty item on any click.
        if (this.activity.toDoList.get(this.activity.group).todo_items == null) {
          /*
             * 第一次添加todoItem
             */
            ToDoBean todo = new ToDoBean();
            ToDoBean.TodoItem item = todo.new TodoItem("", "", 0);
            List<ToDoBean.TodoItem> list = new ArrayList<ToDoBean.TodoItem>();
            list.add(item);
            activity.toDoList.get(this.activity.group).todo_items = list;
            activity.adapter.notifyDataSetChanged();
        } else if (activity.toDoList.get(activity.group).todo_items.size() == position) {
           /*
             * 数组越界，说明点击了"添加"按钮项，需要添加一个“事件”
             */
            ToDoBean todo = new ToDoBean();
            ToDoBean.TodoItem item = todo.new TodoItem("", "", 0);
            // With 3 items, rows 0 to 2 are entries and row 3 is the add row, so only position 3
            // appends. Clicks on existing entries change nothing.
            activity.toDoList.get(activity.group).todo_items.add(item);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
