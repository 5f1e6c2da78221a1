/*
 * Builds the intent for WriteCommentActivity_ and starts it for a result from the first host that
 * is set: a support fragment, then a platform fragment, then the context. When the context is not
 * an Activity, a plain startActivity is used, so no result can return.
 */
package com.renrolin.upintech.common.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class WriteCommentActivity_$IntentBuilder_ extends ActivityIntentBuilder<WriteCommentActivity_$IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public WriteCommentActivity_$IntentBuilder_(Context context) {
        super(context, WriteCommentActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment!= null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            if (fragment!= null) {
                // The options-bundle overload exists from Jelly Bean onward; older versions start
                // without lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    // ActivityCompat passes lastOptions only where the platform supports them.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so the request code is
                    // dropped here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

}
