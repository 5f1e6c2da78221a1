/*
 * The concrete subclass of TravelNoteListActivity that sets its layout, binds its four views by id
 * into the parent's fields, and then calls initView. This way the title bar, list listeners and
 * pull-to-refresh are configured only once the views exist. This activity's own notifier is active
 * during super.onCreate, and every setContentView overload triggers binding.
 */
package com.renrolin.upintech.home.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TravelNoteListActivity_ extends TravelNoteListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listener registration during onCreate has to reach this activity's notifier, hence the
        // swap before it and the restore after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding and initView happen from here, after super.onCreate has finished.
        setContentView(R.layout.activity_travel_list);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.findViewById(R.id.activitytravellist_mlvtravelnotelist);
        backButton = (ImageButton) hasViews.findViewById(R.id.imgcontrol);
        refreshLayout = (PtrFrameLayout) hasViews.findViewById(R.id.refresh_store_cabinet);
        titleView = (TextView) hasViews.findViewById(R.id.tvtitle);
        // Called last, so initTitleBar, initRefresh and the list listeners find their fields
        // assigned.
        initView();
    }
}
