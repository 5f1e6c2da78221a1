/*
 * Raises the edit dialog with a bottom margin of 80 while the input method is active and the field
 * has focus, and sets the margin back to 0 otherwise. Example: losing focus while the keyboard is
 * still active gives 0.
 */
package com.renrolin.upintech.travel.adapter;

import android.view.View;

import com.bigkoo.alertview.AlertView;

class ToDoEditFocusListener implements View.OnFocusChangeListener
{
    final ToDoTitleEditListener editListener;
    
    ToDoEditFocusListener(final ToDoTitleEditListener editListener) {
        this.editListener = editListener;
    }
    
    public void onFocusChange(final View v, final boolean hasFocus) {
        // isActive with no view argument reports whether any view is using the input method.
        final boolean status = this.editListener.adapter.inputMethodManager.isActive();
        final AlertView editDialog = this.editListener.adapter.editDialog;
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
