package com.renrolin.upintech.common.ui.dialog;

import android.app.Dialog;

/**
 * Each callback receives the dialog so the handler can dismiss it.
 */
public interface TwoWayDialog$CustomDialogListener {
	public void onClickRightButton(Dialog dialog);
	public void onClickLeftButton(Dialog dialog);
}
