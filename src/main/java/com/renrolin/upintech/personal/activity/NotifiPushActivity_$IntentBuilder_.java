/*
 * Launches NotifiPushActivity_ with the intent and options held by ActivityIntentBuilder.
 * startForResult uses the first launcher it finds, checking in order a support fragment, a
 * platform fragment, an Activity context and then any other Context.
 */
package com.renrolin.upintech.personal.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class NotifiPushActivity_$IntentBuilder_
  extends ActivityIntentBuilder<NotifiPushActivity_$IntentBuilder_>
{
  private Fragment fragment_;
  private android.support.v4.app.Fragment supportFragment_;
  
  public NotifiPushActivity_$IntentBuilder_(Context context)
  {
    super(context, NotifiPushActivity_.class);
  }
  
  /**
   * Launch options are passed only on API 16 and above, where the overloads that take them exist.
   * A Context that is not an Activity cannot receive a result, so that branch drops requestCode
   * and makes a plain startActivity call.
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
