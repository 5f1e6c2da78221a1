/*
 * Acts on the two buttons of the trip-deletion confirmation. The left button only closes the
 * dialog. The right button closes it, shows the fragment's deleting dialog and sends the leave
 * request for the trip held by the originating UserTripDeleteClickListener. The reply goes to a
 * TripDeleteCallback built with this listener.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.Dialog;

import com.renrolin.upintech.common.ui.dialog.TwoWayDialog;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.UserSession;

class DeleteConfirmListener implements TwoWayDialog.CustomDialogListener {

    final UserTripDeleteClickListener listener;

    DeleteConfirmListener(UserTripDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClickLeftButton(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClickRightButton(Dialog dialog) {
        dialog.dismiss();
        // The deleting dialog is shown before the request starts, so it is up for the whole wait.
        listener.adapter.fragment.deleteDialog.show();
        // Leave the trip on the server with the current user's token
        HttpUtils.getWithToken("https://web.tripapp.example/trips/" + listener.trip.id + "/leave", null,
                UserSession.getCurrentUser().data_token, new TripDeleteCallback(this));
    }
}
