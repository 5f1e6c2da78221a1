package com.renrolin.upintech.travel.adapter;

import android.view.View;

import com.bigkoo.alertview.AlertView;

/**
 * Sets the dialog margin while the keyboard is active and the field has focus, 80 then, else 0.
 */
class ToDoEditFocusListener implements View.OnFocusChangeListener
{
    final ToDoTitleEditListener outer;
    
    ToDoEditFocusListener(final ToDoTitleEditListener outer) {
        this.outer = outer;
    }
    
    public void onFocusChange(final View v, final boolean hasFocus) {
        final boolean status = this.outer.outer.inputMethodManager.isActive();
        final AlertView editDialog = this.outer.outer.editDialog;
        int margin;
        if (status && hasFocus) {
            margin = 80;
        }
        else {
            margin = 0;
        }
        editDialog.setMarginBottom(margin);
        System.out.println(status);
    }
}
