/*
 * Starts the IM activity from whichever launcher is set, in this order: a support fragment, then a
 * platform fragment, then the context.
 */
package com.renrolin.upintech.im.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ActivityIM_$IntentBuilder_
    extends ActivityIntentBuilder<ActivityIM_$IntentBuilder_>
{

    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public ActivityIM_$IntentBuilder_(Context context) {
        super(context, ActivityIM_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // A support fragment wins over a platform fragment, and either one receives the result in
        // its own onActivityResult.
        if (supportFragment_!= null) {
            ((android.support.v4.app.Fragment) supportFragment_).startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                // The options bundle is only passed on API 16 and up, and is dropped on older
                // releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                // Only an Activity context can receive a result; any other context starts the
                // activity without one, so requestCode is ignored.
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

}
