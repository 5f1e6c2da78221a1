/*
 * Hooks the annotated activity into the lifecycle. Around onCreate it installs a view notifier and
 * registers itself, then sets the layout. Each setContentView overload fires the notifier, and
 * onViewChanged looks up the three annotated views by id before calling initView.
 */
package com.renrolin.upintech.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditTodoActivity_ extends EditTodoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is in place only while init_ and super.onCreate run, so the registration
        // attaches to this activity's notifier. The old notifier is restored before the layout is
        // set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so views are bound and initView runs only once
        // the base class's onCreate has finished.
        setContentView(R.layout.activity_edit_todo);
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
    public void onViewChanged(HasViews hasViews) {
        todoListView = ((ListView) hasViews.findViewById(R.id.todo_list));
        titleView = ((TextView) hasViews.findViewById(R.id.todo_title));
        rootLayout = ((RelativeLayout) hasViews.findViewById(R.id.edit_todo_root_layout));
        initView();
    }

}
