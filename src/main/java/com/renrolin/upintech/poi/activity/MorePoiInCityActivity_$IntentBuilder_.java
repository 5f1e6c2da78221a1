/*
 * Starts MorePoiInCityActivity_ for a result from whichever caller is set, in this order: a
 * support fragment, then a platform fragment, then the builder's context. The options bundle
 * lastOptions is passed only where the chosen call accepts it.
 */
package com.renrolin.upintech.poi.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class MorePoiInCityActivity_$IntentBuilder_
    extends ActivityIntentBuilder<MorePoiInCityActivity_$IntentBuilder_>
{

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public MorePoiInCityActivity_$IntentBuilder_(Context context) {
        super(context, MorePoiInCityActivity_ .class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The support fragment path takes no options, so lastOptions is dropped here.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                // Fragment.startActivityForResult with an options bundle exists only from Jelly
                // Bean (API 16); older devices start the activity without lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so requestCode is
                    // dropped and the activity is only started.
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
