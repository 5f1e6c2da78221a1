/*
 * Receives the result of the IM client's login for the home screen and only writes a debug log
 * line when it succeeds; a failed login is ignored.
 */
package com.renrolin.upintech.home.activity;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.renrolin.upintech.common.util.Logger;

class HomeImLoginCallback extends AVIMClientCallback {

    final HomeActivity activity;

    HomeImLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVIMClient avimClient, AVIMException e) {
        // A null exception means the login succeeded.
        if (null == e) {
            Logger.debug("HomeActivity", "登录成功");
        }
    }

}
