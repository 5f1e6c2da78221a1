/*
 * Builds and launches an intent for WebViewActivity_, with the result going to a support fragment,
 * a platform fragment or the builder's context.
 */
package com.renrolin.upintech.common.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class WebViewActivity_$IntentBuilder_
        extends ActivityIntentBuilder<WebViewActivity_$IntentBuilder_> {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public WebViewActivity_$IntentBuilder_(Context context) {
        super(context, WebViewActivity_.class);
    }

    /**
     * The first non-null target wins: supportFragment, then fragment, then context. Options are
     * dropped for the support fragment, and for platform fragments and plain contexts below Jelly
     * Bean. Only an Activity context or a fragment can receive a result; a plain context falls
     * back to startActivity, so requestCode has no effect there.
     */
    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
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
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }
}
