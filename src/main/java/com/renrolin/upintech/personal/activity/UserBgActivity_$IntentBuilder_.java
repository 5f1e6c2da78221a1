/*
 * Launches UserBgActivity_ with the builder's intent and options. startForResult tries a support
 * fragment, then a platform fragment, then an Activity context, then a plain Context.
 */
package com.renrolin.upintech.personal.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class UserBgActivity_$IntentBuilder_
  extends ActivityIntentBuilder<UserBgActivity_$IntentBuilder_>
{
  private Fragment fragment_;
  private android.support.v4.app.Fragment supportFragment_;
  
  public UserBgActivity_$IntentBuilder_(Context context)
  {
    super(context, UserBgActivity_.class);
  }
  
  /**
   * Options are passed only on API 16 and above. A non-Activity Context cannot take a request
   * code, so it simply starts the activity and no result is returned.
   */
  public void startForResult(int requestCode)
  {
    if (this.supportFragment_ != null) {
      this.supportFragment_.startActivityForResult(this.intent, requestCode);
    } else if (this.fragment_ != null) {
      if (Build.VERSION.SDK_INT >= 16) {
        this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else {
        this.fragment_.startActivityForResult(this.intent, requestCode);
      }
    } else if ((this.context instanceof Activity)) {
      ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
    } else if (Build.VERSION.SDK_INT >= 16) {
      this.context.startActivity(this.intent, this.lastOptions);
    } else {
      this.context.startActivity(this.intent);
    }
  }
}
