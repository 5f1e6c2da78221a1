/*
 * Builds the Intent that opens HomeActivity_ and starts it from whichever launcher is set, with
 * startForResult choosing a support fragment first, then a framework fragment, then the builder's
 * context.
 */
package com.renrolin.upintech.home.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class HomeActivity_$IntentBuilder_
    extends ActivityIntentBuilder<HomeActivity_$IntentBuilder_>
{

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public HomeActivity_$IntentBuilder_(Context context) {
        super(context, HomeActivity_.class);
    }

    /**
     * lastOptions is passed only on API 16 and up. When the context is not an Activity, the start
     * uses startActivity, so no result comes back for requestCode.
     */
    public void startForResult(int requestCode) {
        if (supportFragment!= null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            if (fragment!= null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

}
