/*
 * Builds the intent that opens the travel note screen, aimed at TravelNoteActivity_, and starts it
 * for a result from whichever caller is available. A support fragment is tried first, then a
 * platform fragment, then the builder's context. The options in lastOptions go along only where
 * the API allows.
 */
package com.renrolin.upintech.home.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class TravelNoteActivity_$IntentBuilder_ extends ActivityIntentBuilder<TravelNoteActivity_$IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public TravelNoteActivity_$IntentBuilder_(Context context) {
        super(context, TravelNoteActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The result returns to this fragment's onActivityResult; no options are passed on this
        // path.
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            if (fragment != null) {
                // Fragment.startActivityForResult with options exists only from API 16, so older
                // versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    // ActivityCompat passes the options through and drops them on platforms that
                    // cannot take them.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context cannot receive a result, so the request code is dropped and
                    // the activity is simply started.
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
