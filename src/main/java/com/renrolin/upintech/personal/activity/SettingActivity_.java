/*
 * Extends SettingActivity to look up the back button, right button and title text by id once the
 * layout is set, and then call initView. onCreate registers the activity as listener on its own
 * OnViewChangedNotifier, and every setContentView overload fires it. On platform levels below 5
 * the Back key is forwarded to onBackPressed.
 */
package com.renrolin.upintech.personal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renrolin.upintech.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
  extends SettingActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The own notifier is current only while super.onCreate runs, and the earlier notifier is put
    // back right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here, after super.onCreate, triggers onViewChanged and so initView.
    setContentView(R.layout.activity_setting);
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
    // Key code 4 is Back. Before API 5 the framework does not call onBackPressed itself, so a
    // non-repeated press is routed to handleExit through it.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    this.rightButton = ((ImageButton)hasViews.findViewById(R.id.title_right));
    this.backButton = ((ImageButton)hasViews.findViewById(R.id.setting_back));
    this.titleText = ((TextView)hasViews.findViewById(R.id.title_text));
    // initView runs only after all three fields are set, because bindClickListeners attaches
    // listeners to the two buttons.
    initView();
  }
}
