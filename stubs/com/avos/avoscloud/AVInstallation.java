// Stand-in for LeanCloud's AVInstallation (not the real library): one installation per process;
// saving stores nothing and always succeeds (the callback gets a null error on the main looper).
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

public class AVInstallation {
    private static AVInstallation current;

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(final SaveCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }
}
