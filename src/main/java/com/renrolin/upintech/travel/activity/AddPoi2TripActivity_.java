/*
 * Wires the annotated activity into the lifecycle. During onCreate it installs its own view
 * notifier so that init_ registers this activity as a listener, then sets the layout. Each
 * setContentView overload fires the notifier, whose callback runs initView once the view tree
 * exists.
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

public final class AddPoi2TripActivity_ extends AddPoi2TripActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, and the previous one is
        // restored afterwards. Listeners registered here therefore attach to this activity's
        // notifier and not to another one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate has returned, so initView, and with it the
        // FragmentSwitcher, only runs after the base class's onCreate is done.
        setContentView(R.layout.activity_add_poi_trip);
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
        // Before API level 5 the platform does not route the back key to onBackPressed. A first,
        // non-repeated back press is therefore forwarded by hand, and the key event still goes on
        // to super.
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
