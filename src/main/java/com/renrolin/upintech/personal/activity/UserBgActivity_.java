/*
 * Extends UserBgActivity to bind bgImage by id once the layout is set and then call initView,
 * which starts the pick or capture flow. onCreate makes its own OnViewChangedNotifier current only
 * during super.onCreate, and each setContentView overload notifies it. Unlike the other bound
 * activities here, it does not override onKeyDown.
 */
package com.renrolin.upintech.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrolin.upintech.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserBgActivity_
  extends UserBgActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate is what triggers onViewChanged and, through it,
    // initView.
    setContentView(R.layout.activity_user_bg);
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
  
  public void onViewChanged(HasViews hasViews)
  {
    this.bgImage = ((ImageView)hasViews.findViewById(R.id.bg_image));
    // bgImage is assigned before initView runs, so the flow started there sees the bound view.
    initView();
  }
}
