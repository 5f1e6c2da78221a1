package com.renrolin.upintech.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bigkoo.alertview.AlertView;
import com.renrolin.upintech.R;

class ToDoTitleEditListener implements View.OnClickListener
{
    final ToDoListAdapter adapter;
    /**
     * Fixed when the listener is created, so it names the group being edited whichever dialog
     * instance is showing.
     */
    final int groupPosition;
    
    ToDoTitleEditListener(final ToDoListAdapter adapter, final int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }
    
    public void onClick(final View v) {
        final ViewGroup vg = (ViewGroup)LayoutInflater.from(this.adapter.context).inflate(R.layout.layout_alertext_form, null);
        // These adapter fields are overwritten on each click, so only the latest dialog passes the
        // confirm listener's source check.
        this.adapter.editText = (EditText)vg.findViewById(R.id.etName);
        this.adapter.inputMethodManager = (InputMethodManager)this.adapter.context.getSystemService("input_method");
        this.adapter.editText.setText(this.adapter.groups.get(this.groupPosition).content);
        this.adapter.editDialog = new AlertView("\u8bf7\u7f16\u8f91\u6e05\u5355\u6807\u9898", (String)null, "\u53d6\u6d88", (String[])null, new String[] { "\u786e\u5b9a" }, this.adapter.context, AlertView.Style.Alert, new ToDoEditConfirmListener(this));
        // The focus listener is attached after editDialog is assigned, since it reads that field
        // whenever focus changes.
        this.adapter.editText.setOnFocusChangeListener(new ToDoEditFocusListener(this));
        this.adapter.editDialog.addExtView(vg);
        this.adapter.editDialog.show();
    }
}
