package com.renrolin.upintech.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bigkoo.alertview.AlertView;
import com.renrolin.upintech.R;

/**
 * Opens a dialog to edit one to-do item of the current day, keeping the index on the adapter.
 */
class TodoItemEditListener implements View.OnClickListener
{
    final TodoItemAdapter outer;
    final int childPosition;
    
    TodoItemEditListener(final TodoItemAdapter outer, final int childPosition) {
        this.outer = outer;
        this.childPosition = childPosition;
    }
    
    public void onClick(final View v) {
        final ViewGroup vg = (ViewGroup)LayoutInflater.from(this.outer.context).inflate(R.layout.layout_alertext_form_second, null);
        this.outer.inputEdit = (EditText)vg.findViewById(R.id.etName);
        this.outer.inputManager = (InputMethodManager)this.outer.context.getSystemService("input_method");
        this.outer.inputEdit.setText(this.outer.todoList.get(this.outer.dayIndex).todo_items.get(this.childPosition).content);
        this.outer.editIndex = this.childPosition;
        this.outer.alertView = new AlertView("\u8bf7\u7f16\u8f91\u5177\u4f53\u4e8b\u9879", (String)null, "\u53d6\u6d88", (String[])null, new String[] { "\u786e\u5b9a" }, this.outer.context, AlertView.Style.Alert, new TodoInputConfirmListener(this.outer));
        this.outer.alertView.addExtView(vg);
        this.outer.alertView.show();
    }
}
