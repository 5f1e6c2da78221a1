/*
 * Subclass that finds the date picker's views and then runs initView. onCreate makes its own
 * view-change notifier current, registers itself in it and runs super.onCreate. It then restores
 * the previous notifier and sets the layout. Every setContentView overload notifies afterwards,
 * which assigns the six view fields and calls initView.
 */
package com.renrolin.upintech.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renrolin.upintech.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectDateActivity_
    extends SelectDateActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this activity's notifier is current, so that this
        // listener lands in onViewChangedNotifier_ and not in an outer one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the outer notifier is restored. The overrides below still notify
        // this activity's own notifier.
        setContentView(R.layout.activity_select_date);
    }
    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Views exist only after super.setContentView returns, so the notification has to follow
        // it.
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
        nextButton = ((ImageView) hasViews.findViewById(R.id.calendar_bar_go));
        prevButton = ((ImageView) hasViews.findViewById(R.id.calendar_bar));
        viewFlipper = ((ViewFlipper) hasViews.findViewById(R.id.date_container));
        titleText = ((TextView) hasViews.findViewById(R.id.calendar_title));
        closeButton = ((ImageButton) hasViews.findViewById(R.id.back_btn));
        hintText = ((TextView) hasViews.findViewById(R.id.hint_text));
        // initView runs only after all six fields are assigned, since it uses them at once.
        initView();
    }

}
