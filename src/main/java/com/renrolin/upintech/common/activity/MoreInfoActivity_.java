/*
 * Binds the six views of MoreInfoActivity and then calls initView. During onCreate this instance's
 * notifier is made current and the activity is registered as its listener. The prior notifier is
 * then restored, and setting the layout triggers onViewChanged.
 */
package com.renrolin.upintech.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreInfoActivity_
        extends MoreInfoActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate and the notifier restore. The view binding
        // and initView, which starts the network task, therefore follow the base class's creation.
        setContentView(R.layout.common_more_info_activity);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Any later setContentView call fires the notifier again, which rebinds the views and calls
     * initView, and that would start another MoreInfoTask.
     */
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

    /**
     * All six fields are assigned before initView, since initView and initData read titleView,
     * backButton, progressLayout and recommendationList.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = ((Button) hasViews.findViewById(R.id.more_info_close));
        emptyLayout = ((RelativeLayout) hasViews.findViewById(R.id.empty));
        titleView = ((TextView) hasViews.findViewById(R.id.more_info_title));
        contentLayout = ((RelativeLayout) hasViews.findViewById(R.id.content));
        recommendationList = ((GridView) hasViews.findViewById(R.id.more_info_recommendations));
        progressLayout = ((RelativeLayout) hasViews.findViewById(R.id.progress));
        initView();
    }

}
