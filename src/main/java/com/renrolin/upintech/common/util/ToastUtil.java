/*
 * Shows a short-duration toast with the given message.
 */
package com.renrolin.upintech.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
