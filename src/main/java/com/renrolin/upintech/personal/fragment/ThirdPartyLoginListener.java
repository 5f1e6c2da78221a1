/*
 * Listens to a ShareSDK platform login for LoginFragment. Once the platform reports authorization
 * or user info, it starts a ThirdPartyLoginTask against the OAuth register service with the
 * platform and login type, and ThirdPartyLoginCallback gets the resulting user; any other
 * completed action just cancels the progress dialog. Errors and cancels drop the platform account
 * and send message 1 or 0 to the fragment's handler, which in LoginHandler's numbering means
 * failure toast or plain dismiss.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.callback.ValueListener;
import com.renrolin.upintech.common.task.ThirdPartyLoginTask;
import com.renrolin.upintech.common.util.Logger;

import java.util.HashMap;

class ThirdPartyLoginListener implements PlatformActionListener {

    final LoginFragment fragment;

    /**
     * Passed unchanged to ThirdPartyLoginTask.
     */
    private int loginType;
    private Context context;

    public ThirdPartyLoginListener( LoginFragment fragment, Context context, int loginType ) {
        super();
        this.fragment = fragment;
        this.context = context;
        this.loginType = loginType;
    }

    @Override
    public void onComplete( Platform platform, int i, HashMap<String, Object> stringObjectHashMap ) {
        Logger.debug( "LoginFragment", "onComplete()" );
        if ( i == Platform.ACTION_AUTHORIZING || i == Platform.ACTION_USER_INFOR ) {
            Logger.debug( "LoginFragment", "authorize is succeed" );

            String url = "https://sso.service.example/user/registerByOauth";
            ValueListener<UserInfo> valueListener = new ThirdPartyLoginCallback( this );
            ThirdPartyLoginTask task = new ThirdPartyLoginTask( this.context, url, platform, loginType, valueListener );
            task.execute();
        } else {
            this.fragment.progressDialog.cancel();
        }
    }

    @Override
    public void onError( Platform platform, int i, Throwable throwable ) {
        Logger.debug( "LoginFragment", "onError(): " + throwable.getMessage() + ": " + i );
        // Clears the platform's saved authorization before the error is reported.
        platform.removeAccount();
        this.fragment.handler.sendEmptyMessageDelayed( 1, 20 );
    }

    @Override
    public void onCancel( Platform platform, int i ) {
        platform.removeAccount();
        // Message 0 closes the dialog with no toast, unlike the error path.
        this.fragment.handler.sendEmptyMessageDelayed( 0, 20 );
    }
}
