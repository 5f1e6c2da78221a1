package com.renrolin.upintech.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bigkoo.alertview.AlertView;
import com.renrolin.upintech.R;

class TodoItemEditListener implements View.OnClickListener
{
    final TodoItemAdapter adapter;
    final int childPosition;
    
    TodoItemEditListener(final TodoItemAdapter adapter, final int childPosition) {
        this.adapter = adapter;
        this.childPosition = childPosition;
    }
    
    public void onClick(final View v) {
        final ViewGroup vg = (ViewGroup)LayoutInflater.from(this.adapter.context).inflate(R.layout.layout_alertext_form_second, null);
        this.adapter.inputEdit = (EditText)vg.findViewById(R.id.etName);
        this.adapter.inputManager = (InputMethodManager)this.adapter.context.getSystemService("input_method");
        // dayIndex is read at click time, while childPosition was fixed when the listener was
        // created.
        this.adapter.inputEdit.setText(this.adapter.todoList.get(this.adapter.dayIndex).todo_items.get(this.childPosition).content);
        // editIndex is set before the dialog can be confirmed; a later click on another item
        // overwrites it.
        this.adapter.editIndex = this.childPosition;
        this.adapter.alertView = new AlertView("\u8bf7\u7f16\u8f91\u5177\u4f53\u4e8b\u9879", (String)null, "\u53d6\u6d88", (String[])null, new String[] { "\u786e\u5b9a" }, this.adapter.context, AlertView.Style.Alert, new TodoInputConfirmListener(this.adapter));
        this.adapter.alertView.addExtView(vg);
        this.adapter.alertView.show();
    }
}
