/*
 * Builds the intent that opens the date picker and starts it for a result. The launcher is chosen
 * from what is available: a support fragment, a platform fragment, an Activity context, or any
 * other context.
 */
package com.renrolin.upintech.travel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class SelectDateActivity_$IntentBuilder_
    extends ActivityIntentBuilder<SelectDateActivity_$IntentBuilder_>
{

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public SelectDateActivity_$IntentBuilder_(Context context) {
        // Targets SelectDateActivity_, the subclass that binds views and then calls initView.
        super(context, SelectDateActivity_.class);
    }

    /**
     * The order of precedence is support fragment, then platform fragment, then the context.
     * Launch options are passed only on API 16 and up or through ActivityCompat. With a
     * non-Activity context the request code is dropped, because startActivity cannot return a
     * result.
     */
    @Override
    public void startForResult(int requestCode) {
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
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
