/*
 * A subclass of HomeActivity that binds its view fields and calls initView once the content view
 * is set. onCreate puts its own notifier in place, registers itself, runs HomeActivity.onCreate,
 * restores the earlier notifier, and only then sets the layout. Every setContentView overload
 * notifies onViewChanged, which looks up each view and calls initView, so initView runs after the
 * EventBus registration and feedback sync in HomeActivity.onCreate.
 */
package com.renrolin.upintech.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renrolin.upintech.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_
    extends HomeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with the notifier that is current at that moment, so this notifier has
        // to be swapped in first and swapped back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so onViewChanged, and with it initView,
        // follows the base setup.
        setContentView(R.layout.activity_home);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. Below SDK 5 the first, non-repeated press is sent to
     * onBackPressed by hand.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == 4)&&(event.getRepeatCount() == 0))
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds every field HomeActivity reads in initView before calling it, so initView must stay
     * last.
     */
    public void onViewChanged(HasViews hasViews) {
        homeTab = ((LinearLayout) hasViews.findViewById(R.id.home_tab));
        homeIcon = ((ImageView) hasViews.findViewById(R.id.home_icon));
        cancelButton = ((TextView) hasViews.findViewById(R.id.cancel_button));
        personalLabel = ((TextView) hasViews.findViewById(R.id.personal_label));
        searchEdit = ((EditText) hasViews.findViewById(R.id.search_edit));
        travelLabel = ((TextView) hasViews.findViewById(R.id.travel_label));
        clearButton = ((ImageView) hasViews.findViewById(R.id.clear_button));
        bottomBar = ((RadioGroup) hasViews.findViewById(R.id.bottom_bar));
        personalTab = ((LinearLayout) hasViews.findViewById(R.id.personal_tab));
        travelTab = ((LinearLayout) hasViews.findViewById(R.id.travel_tab));
        searchIcon = ((ImageView) hasViews.findViewById(R.id.search_icon));
        homeLabel = ((TextView) hasViews.findViewById(R.id.home_label));
        personalIcon = ((ImageView) hasViews.findViewById(R.id.personal_icon));
        searchBar = ((LinearLayout) hasViews.findViewById(R.id.search_bar));
        travelIcon = ((ImageView) hasViews.findViewById(R.id.travel_icon));
        initView();
    }

}
