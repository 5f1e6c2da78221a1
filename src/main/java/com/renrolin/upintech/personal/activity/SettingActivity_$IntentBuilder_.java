/*
 * Launches SettingActivity_ with the intent and options built up in ActivityIntentBuilder.
 * startForResult prefers a support fragment, then a platform fragment, then an Activity context,
 * then any Context.
 */
package com.renrolin.upintech.personal.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class SettingActivity_$IntentBuilder_
  extends ActivityIntentBuilder<SettingActivity_$IntentBuilder_>
{
  private Fragment fragment_;
  private android.support.v4.app.Fragment supportFragment_;
  
  public SettingActivity_$IntentBuilder_(Context context)
  {
    super(context, SettingActivity_.class);
  }
  
  /**
   * Options go along only on API 16 and up, where those overloads exist. For a non-Activity
   * Context, requestCode is dropped and the activity is started without expecting a result.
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
