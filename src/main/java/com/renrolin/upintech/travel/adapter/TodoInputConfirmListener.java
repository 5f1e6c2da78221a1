package com.renrolin.upintech.travel.adapter;

import com.bigkoo.alertview.OnItemClickListener;
import com.renrolin.upintech.common.util.ToastUtil;

class TodoInputConfirmListener implements OnItemClickListener {
    final TodoItemAdapter owner;

    TodoInputConfirmListener(TodoItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // Only events from the adapter's most recent dialog are handled, and position -1 is
        // skipped.
        if (obj == owner.alertView && position != -1) {
            String input = owner.inputEdit.getText().toString();
            // Empty input leaves the item unchanged and shows a toast instead.
            if (input.isEmpty()) {
                ToastUtil.show(owner.context, "输入不能为空");
            } else {
                owner.todoList.get(owner.dayIndex).todo_items.get(owner.editIndex).content = input;
                owner.notifyDataSetChanged();
            }
        }
    }
}
