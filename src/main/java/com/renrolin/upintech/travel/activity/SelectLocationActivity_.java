/*
 * Subclass that binds the city picker's three views and then runs initView. onCreate swaps in its
 * own notifier, registers itself, runs super.onCreate, restores the previous notifier and then
 * sets the layout. Each setContentView overload notifies after the content is in place, which
 * triggers onViewChanged.
 */
package com.renrolin.upintech.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectLocationActivity_
    extends SelectLocationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener must be registered while onViewChangedNotifier_ is current, or it would be
        // added to the outer notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after restoring the notifier still reaches this activity, because the
        // overrides notify onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_select_location);
    }
    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying only after super.setContentView ensures findViewById can see the new layout.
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
        titleText = ((TextView) hasViews.findViewById(R.id.hint_text));
        cityList = ((ListView) hasViews.findViewById(R.id.city_list));
        closeButton = ((ImageButton) hasViews.findViewById(R.id.location_back_btn));
        // initView dereferences cityList, closeButton and titleText, so it follows their
        // assignment.
        initView();
    }

}
