/*
 * Launches EditTripActivity_ for a result from the first caller that is set: a support fragment,
 * then a framework fragment, then the builder's context.
 */
package com.renrolin.upintech.travel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class EditTripActivity_$IntentBuilder_
    extends ActivityIntentBuilder<EditTripActivity_$IntentBuilder_>
{

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public EditTripActivity_$IntentBuilder_(Context context) {
        super(context, EditTripActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The support-fragment call never carries lastOptions. The framework-fragment call carries
        // them only on JELLY_BEAN or later, where that overload exists.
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
                // Only an Activity can get a result back. For any other context the request code
                // is dropped and the activity is simply started, with options only from JELLY_BEAN
                // on.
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
