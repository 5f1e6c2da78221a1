/*
 * Extends NotifiPushActivity to bind its views by id and then call initView. onCreate registers
 * this activity with its own OnViewChangedNotifier. Each setContentView overload notifies that
 * notifier once the layout is attached, which fills titleView and backLayout and runs initView.
 * The class also routes the Back key to onBackPressed on very old platform levels.
 */
package com.renrolin.upintech.personal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotifiPushActivity_
  extends NotifiPushActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The instance notifier is made current only around super.onCreate, so the listener registered
    // just below attaches to it. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so views are bound and initView runs only once the
    // base setup is done.
    setContentView(R.layout.activity_notifi_push);
  }
  
  private void registerViewListener(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is the Back key. Below API 5 the platform does not call onBackPressed, so a
    // first, non-repeated press calls it here, and the event still reaches super.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // Both fields are assigned before initView is called, so initView sees bound views.
    this.titleView = ((TextView)hasViews.findViewById(R.id.title_bar_title));
    this.backLayout = ((RelativeLayout)hasViews.findViewById(R.id.back_layout));
    initView();
  }
}
