/*
 * The concrete subclass of TravelNoteActivity that the app launches. It sets the layout, looks up
 * each of the eleven bound views by id into the parent's fields, and then runs initView, so the
 * parent's setup code sees views that are already bound. The view notifier is swapped in around
 * super.onCreate so that listeners registered during creation attach to this activity's notifier,
 * and the previous notifier is restored afterwards.
 */
package com.renrolin.upintech.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.search.ui.TrevelNoteLeftMenu;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TravelNoteActivity_ extends TravelNoteActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so the swap has to
        // happen before registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate; the override below then fires onViewChanged, which binds the
        // views and calls initView.
        setContentView(R.layout.activity_travel_note);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies, so setting the content again rebinds the views and
     * reruns initView, which also sends the note requests again.
     */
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below API 5: a first press of key code 4, the back key, is routed to onBackPressed;
        // the event is passed to super in every case.
        if ((SdkVersionHelper.getSdkInt() < 5)) {
            if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up in the current content view and cast to its field's type; a
        // layout with a different view type here fails with ClassCastException.
        leftMenu = (TrevelNoteLeftMenu) hasViews.findViewById(R.id.act_travel_note_menu_left);
        backButton = (Button) hasViews.findViewById(R.id.act_travel_note_btn_back);
        relatedList = (ListView) hasViews.findViewById(R.id.act_travel_note_lv_relation);
        collectButton = (ImageView) hasViews.findViewById(R.id.act_travel_note_btn_collect);
        titleView = (TextView) hasViews.findViewById(R.id.act_travel_note_tv_title);
        progressLayout = (LinearLayout) hasViews.findViewById(R.id.progress_layout);
        menuLayout = (LinearLayout) hasViews.findViewById(R.id.act_travel_note_menu);
        menuToggleButton = (ImageButton) hasViews.findViewById(R.id.act_travel_note_menu_toggle);
        shareButton = (ImageView) hasViews.findViewById(R.id.act_travel_note_btn_share);
        contentWebView = (WebView) hasViews.findViewById(R.id.act_travel_note_wv_content);
        commentButton = (ImageView) hasViews.findViewById(R.id.act_travel_note_btn_comment);
        // Called last, because initView attaches listeners to the fields assigned above.
        initView();
    }

}
