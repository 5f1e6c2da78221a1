/*
 * Reads and writes string and boolean values in one private SharedPreferences file. The file is
 * opened from the first Context passed in and then held in a static field for all later calls.
 */
package com.renrolin.upintech.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    /**
     * Shared by every method; after the first call the context argument goes unused.
     */
    private static SharedPreferences prefs;
    private static String PREF_NAME = "config";

    public static void putString(Context context, String key, String value) {
        if(prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the write finishes; its boolean result is
        // ignored.
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if(prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(Context context, String key) {
        if(prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        // Missing keys read as false.
        return Boolean.valueOf(prefs.getBoolean(key, false));
    }

    public static String getString(Context context, String key, String defaultValue) {
        if(prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        return prefs.getString(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        if(prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        return prefs.getString(key, "");
    }
}
