package com.renrolin.upintech.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.renrolin.upintech.R;
import com.renrolin.upintech.travel.bean.ToDoBean;

import java.util.List;

public class TodoItemAdapter extends BaseAdapter {

    List<ToDoBean> todoList;
    Context context;

    /**
     * Selects which day's items this adapter shows. The list reference is stored as passed, so
     * edits land in the caller's data.
     */
    int dayIndex;
    int editIndex = 0;


    public TodoItemAdapter(Context context, List<ToDoBean> todoList, int dayIndex) {
        this.context = context;
        this.todoList = todoList;
        this.dayIndex = dayIndex;
    }

    @Override
    public int getCount() {
        // The row count is the number of items plus one add row. For example, 3 items give 4 rows,
        // and null items give only the add row.
        if (todoList.get(dayIndex).todo_items == null) {
            return 1;
        } else {
            return todoList.get(dayIndex).todo_items.size() + 1;
        }

    }

    @Override
    public Object getItem(int position) {
        // Only positions below the item count have a backing item, because the final row is the
        // add row.
        return todoList.get(dayIndex).todo_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // The last row is type 1, the add row, and every other row is type 0. With 3 items,
        // position 3 is type 1.
        if (position == getCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * These are replaced on every item tap and always refer to the most recently opened dialog.
     */
    EditText inputEdit;
    AlertView alertView;
    InputMethodManager inputManager;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TodoItemViewHolder holder;
        int type = getItemViewType(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_todo_list, null);
            holder = new TodoItemViewHolder(this);
            holder.contentText = (TextView) convertView.findViewById(R.id.text_todo);
            holder.contentText.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (TodoItemViewHolder) convertView.getTag();
        }

        switch (type) {
            case 0://正常
                // With null items the only row is the add row at type 1, so this check guards the
                // lookup.
                if (todoList.get(dayIndex).todo_items != null) {
                    holder.contentText.setText(todoList.get(dayIndex).todo_items.get(position).content);
                }
                holder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured position becomes editIndex, which both the preload below
                        // and the confirm listener use to find the item.
                        editIndex = position;
                        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        alertView = new AlertView("编辑", null, "取消", null,
                                new String[]{"确定"},
                                context, AlertView.Style.Alert, new TodoInputConfirmListener(TodoItemAdapter.this));
                        ViewGroup extView = (ViewGroup) View.inflate(context, R.layout.item_zmapzi_alertview_ext, null);
                        inputEdit = (EditText) extView.findViewById(R.id.edit);
                        inputEdit.setTextSize(14);
                        inputEdit.setHint("活动主题");
                        inputEdit.setText(todoList.get(dayIndex).todo_items.get(editIndex).content);
                        alertView.addExtView(extView);
                        alertView.show();
                    }
                });

                break;
            case 1://添加按钮

                // The add row always gets a freshly inflated layout, and the holder set up above
                // is not used for it.
                convertView = View.inflate(context, R.layout.item_todo_list_item_add, null);

                break;
        }

        return convertView;
    }

}
