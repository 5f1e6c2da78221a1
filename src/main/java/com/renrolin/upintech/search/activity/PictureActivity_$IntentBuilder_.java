/*
 * Intent builder for PictureActivity_ whose startForResult launches through the first starter
 * available: a support fragment, then a platform fragment, then an Activity context, then a plain
 * context. The intent, context and lastOptions come from ActivityIntentBuilder.
 */
package com.renrolin.upintech.search.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class PictureActivity_$IntentBuilder_
    extends ActivityIntentBuilder<PictureActivity_$IntentBuilder_>
{

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public PictureActivity_$IntentBuilder_(Context context) {
        super(context, PictureActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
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
                // A context that is not an Activity cannot receive a result, so it falls back to
                // startActivity and requestCode is dropped. Options are passed only from API 16,
                // where the overloads taking a Bundle exist.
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
