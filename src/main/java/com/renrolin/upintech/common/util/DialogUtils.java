/*
 * Builds, without showing them, a spinner progress dialog and a two-button TwoWayDialog in the
 * app's dialog style.
 */
package com.renrolin.upintech.common.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.ui.dialog.TwoWayDialog;

public class DialogUtils {

    public static Dialog createLoadingDialog(@NonNull Context context, String message) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(message);
        mProgressDialog.setIcon(R.mipmap.silu_logo);
        // Indeterminate and not cancelable, so neither back nor an outside touch dismisses it; the
        // caller must call dismiss.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        return mProgressDialog;
    }

    /**
     * Passes listener straight to TwoWayDialog, which decides what each button does.
     */
    public static TwoWayDialog createTwoWayDialog(@NonNull Context context, String title, String message, String leftText, String rightText, TwoWayDialog.CustomDialogListener listener) {
        return new TwoWayDialog(context, R.style.TwoWayDialogStyle, title, message, leftText, rightText, listener);
    }
}
