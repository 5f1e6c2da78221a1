/*
 * An activity subclass that delays view binding until a layout is set. onCreate registers this
 * activity on its own notifier and then sets the IM layout, which makes the notifier call
 * onViewChanged. That call binds the three views by id and runs initView, so the parent's onCreate
 * runs before those view fields are filled.
 */
package com.renrolin.upintech.im.activity;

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

public final class ActivityIM_ extends ActivityIM
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ and the parent's onCreate run, so listeners
        // registered in that window go to this activity's notifier; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call comes after super.onCreate, so the binding it triggers runs once the parent is
        // initialized.
        setContentView(R.layout.activity_im);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5, the first, non-repeated back press is sent to onBackPressed by hand.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a view of another type throws
        // ClassCastException.
        settingLayout = ((RelativeLayout) hasViews.findViewById(R.id.setting));
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        backLayout = ((RelativeLayout) hasViews.findViewById(R.id.button_back));
        initView();
    }

}
