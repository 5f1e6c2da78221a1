/*
 * Applies the result of the title edit dialog. For a button other than -1 on the adapter's current
 * edit dialog, empty input shows a toast and keeps the old title. Any other text replaces the
 * content of the group at groupPosition and refreshes the list.
 */
package com.renrolin.upintech.travel.adapter;

import com.bigkoo.alertview.OnItemClickListener;
import com.renrolin.upintech.common.util.ToastUtil;

class ToDoEditConfirmListener implements OnItemClickListener
{
    final ToDoTitleEditListener editListener;
    
    ToDoEditConfirmListener(final ToDoTitleEditListener editListener) {
        this.editListener = editListener;
    }
    
    public void onItemClick(final Object source, final int position) {
        // Comparing against adapter.editDialog ignores callbacks from any other dialog instance.
        if (source == this.editListener.adapter.editDialog && position != -1) {
            final String text = this.editListener.adapter.editText.getText().toString();
            // Only zero-length text is refused; text made of spaces passes.
            if (text.isEmpty()) {
                ToastUtil.show(this.editListener.adapter.context, "\u8f93\u5165\u4e0d\u80fd\u4e3a\u7a7a");
            }
            else {
                this.editListener.adapter.groups.get(this.editListener.groupPosition).content = text;
                this.editListener.adapter.notifyDataSetChanged();
            }
        }
    }
}
