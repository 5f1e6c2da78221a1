/*
 * Intent builder for SearchResultActivity_. Its startForResult tries the support fragment, then
 * the platform fragment, then an Activity context through ActivityCompat, and finally a plain
 * Context. It uses the intent and lastOptions held by ActivityIntentBuilder.
 */
package com.renrolin.upintech.search.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class SearchResultActivity_$IntentBuilder_
    extends ActivityIntentBuilder<SearchResultActivity_$IntentBuilder_>
{

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public SearchResultActivity_$IntentBuilder_(Context context) {
        super(context, SearchResultActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The support fragment path never passes lastOptions, while the platform fragment and
        // plain context pass them only on API 16 and above. A plain Context starts the activity
        // without a result, so requestCode is lost.
        if (supportFragment_!= null) {
            supportFragment_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_ != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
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
