/*
 * Handles the two buttons of the login prompt that ShareToChatClickListener shows. The left button
 * only closes the dialog. The right button opens the login screen from the POI details activity
 * and then closes the dialog.
 */
package com.renrolin.upintech.poi.activity;

import android.app.Dialog;
import android.content.Intent;

import com.renrolin.upintech.common.ui.dialog.TwoWayDialog;
import com.renrolin.upintech.personal.activity.LoginActivity_;

class ShareLoginDialogListener implements TwoWayDialog.CustomDialogListener {
    final ShareToChatClickListener shareListener;

    ShareLoginDialogListener(ShareToChatClickListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClickLeftButton(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClickRightButton(Dialog dialog) {
        // The activity is reached through the share listener that created this dialog listener.
        Intent intent = new Intent(this.shareListener.activity, LoginActivity_.class);
        this.shareListener.activity.startActivity(intent);
        dialog.dismiss();
    }
}
