/*
 * Subclass targeted by the intent builder that wires up view setup for WriteCommentActivity. Each
 * setContentView overload calls notifyViewChanged, which reaches onViewChanged and so runs
 * initView once the layout exists. The notifier swap around super.onCreate keeps this instance
 * registered on its own notifier.
 */
package com.renrolin.upintech.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.renrolin.upintech.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WriteCommentActivity_ extends WriteCommentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current only while super.onCreate runs, so this activity registers
        // with its own instance; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers notifyViewChanged, so initView runs after onCreate with
        // every view in place.
        setContentView(R.layout.comment_write_activity);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        // Registers on the current notifier, which at this point is onViewChangedNotifier_.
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
    public void onViewChanged(HasViews hasViews) {
        // Called after every setContentView. Setting the layout again repeats initView, including
        // the upload token request.
        initView();
    }

}
