/*
 * Starts CityActivity_ for a result through whichever launcher is set, checking a support
 * fragment, then a platform fragment, then an Activity context. Any other context falls back to a
 * plain startActivity, so no result comes back.
 */
package com.renrolin.upintech.poi.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class CityActivity_$IntentBuilder_ extends ActivityIntentBuilder<CityActivity_$IntentBuilder_> {
  private Fragment fragment_;
  private android.support.v4.app.Fragment fragmentSupport_;

  public CityActivity_$IntentBuilder_(Context context) {
    super(context, CityActivity_.class);
  }

  @Override
  public void startForResult(int requestCode) {
    if (fragmentSupport_ != null) {
      fragmentSupport_.startActivityForResult(intent, requestCode);
    } else if (fragment_ != null) {
      // The options bundle is passed only on API 16 and later, where that overload exists.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      else
        fragment_.startActivityForResult(intent, requestCode);
    } else if (context instanceof Activity) {
      ActivityCompat.startActivityForResult(((Activity)context), intent, requestCode, lastOptions);
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        context.startActivity(intent, lastOptions);
      else
        context.startActivity(intent);
    }
  }
}
