package com.renrolin.upintech.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    /**
     * The versionName of the manifest, or an empty string when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
