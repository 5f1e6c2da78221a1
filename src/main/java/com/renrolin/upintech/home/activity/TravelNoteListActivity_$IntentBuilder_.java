/*
 * Builds the intent that opens the travel note list, aimed at TravelNoteListActivity_, and starts
 * it for a result from the first usable caller. A support fragment is preferred, then a platform
 * fragment, then the builder's context. The options in lastOptions are forwarded only where the
 * platform version supports them.
 */
package com.renrolin.upintech.home.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class TravelNoteListActivity_$IntentBuilder_ extends ActivityIntentBuilder<TravelNoteListActivity_$IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public TravelNoteListActivity_$IntentBuilder_(Context context) {
        super(context, TravelNoteListActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The result comes back to this fragment's onActivityResult; no options are passed here.
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            if (fragment != null) {
                // The options overload on Fragment exists only from API 16, so earlier versions
                // call the two-argument method.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    // ActivityCompat forwards the options and ignores them where the platform
                    // lacks support.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-activity context has no way to receive a result, so the request code
                    // is dropped and the activity is just started.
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
