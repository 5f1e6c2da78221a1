/*
 * Starts AddPoi2TripActivity_ for a result from whichever caller is set. It tries a support
 * fragment first, then a framework fragment, then the context itself.
 */
package com.renrolin.upintech.travel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class AddPoi2TripActivity_$IntentBuilder_
    extends ActivityIntentBuilder<AddPoi2TripActivity_$IntentBuilder_>
{

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public AddPoi2TripActivity_$IntentBuilder_(Context context) {
        super(context, AddPoi2TripActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The support-fragment path never passes lastOptions. The framework-fragment path passes
        // them only on JELLY_BEAN and later, where the overload that takes an options Bundle
        // exists.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_ != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                // Only an Activity context can receive a result. Any other context drops the
                // request code and plainly starts the activity, with options again forwarded only
                // from JELLY_BEAN on.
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
