/*
 * Connects the annotated activity to the lifecycle. During onCreate it installs its own view
 * notifier and registers this activity, then sets the layout. Each setContentView overload
 * notifies the listener, whose onViewChanged runs initView once the view tree is in place.
 */
package com.renrolin.upintech.travel.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renrolin.upintech.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditTripActivity_ extends EditTripActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers only init_ and super.onCreate, which makes the registration attach to
        // this notifier. The base onCreate also registers with EventBus inside this window.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout comes after super.onCreate, initView runs after EventBus registration
        // and after the base class has finished creating.
        setContentView(R.layout.activity_edit_trip);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, back presses do not reach onBackPressed on their own. A first,
        // non-repeated back key is forwarded here, and super then still receives the event.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initView();
    }

}
