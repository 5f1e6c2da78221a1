/*
 * On click, opens an action sheet with a cancel button and one quit option. The choice goes to
 * AlertItemListener, which receives this listener.
 */
package com.renrolin.upintech.im.fragment;

import com.bigkoo.alertview.AlertView;

class QuitClickListener implements android.view.View.OnClickListener {
    final com.renrolin.upintech.im.fragment.ImSettingFragment fragment;
    
    QuitClickListener(com.renrolin.upintech.im.fragment.ImSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public void onClick(android.view.View view) {
        // With null title and message the sheet shows only its buttons.
        new AlertView(null, null, "取消", null, new String[]{"退出该讨论组"}, this.fragment.context, AlertView.Style.ActionSheet, new AlertItemListener(this)).show();
    }
}
