/*
 * Builds and launches the Intent that opens LoginActivity_. startForResult picks a support
 * fragment first, then a platform fragment, then an Activity context, and for any other Context
 * just starts the activity, because such a context cannot receive a result. The options in
 * lastOptions are passed only where the call and the API level accept them.
 */
package com.renrolin.upintech.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class LoginActivity_$IntentBuilder_
    extends ActivityIntentBuilder<LoginActivity_$IntentBuilder_>
{

    private android.support.v4.app.Fragment supportFragment;
    private android.app.Fragment fragment;

    public LoginActivity_$IntentBuilder_(Context context) {
        super(context, LoginActivity_.class);
    }

    /**
     * Force the activity to be started with startActivityForResult
     */
    @Override
    public void startForResult(int requestCode) {
        if (supportFragment!= null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            if (fragment!= null) {
                // Only from API 16 does Fragment.startActivityForResult take an options Bundle;
                // earlier devices call it without the options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent,lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

}
