/*
 * Runs when an installation save finishes and, whatever the outcome, starts another background
 * save of the current installation. That second save has no callback, so it does not re-enter this
 * method.
 */
package com.renrolin.upintech.home.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;

class HomeInstallationSaveCallback extends SaveCallback {

    final HomeActivity activity;

    HomeInstallationSaveCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVException e) {
        AVInstallation.getCurrentInstallation().saveInBackground();
    }

}
