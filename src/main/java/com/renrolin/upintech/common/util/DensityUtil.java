/*
 * Converts between dp and pixels using the display density of the given Context, rounding to the
 * nearest int; a null Context gives 0.
 */
package com.renrolin.upintech.common.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        if(context == null) {
            return 0;
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds positive values: 10 dp at density 2.75 is 27.5,
            // plus 0.5 gives 28.
            return (int)(dpValue * scale + 0.5F);
        }
    }

    public static int px2dip(Context context, float pxValue) {
        if(context == null) {
            return 0;
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int)(pxValue / scale + 0.5F);
        }
    }
}
