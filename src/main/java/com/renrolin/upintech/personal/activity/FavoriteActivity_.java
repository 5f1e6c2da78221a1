/*
 * Subclass of FavoriteActivity that binds its views by id and then runs its setup. onCreate swaps
 * in its own OnViewChangedNotifier while the superclass onCreate runs, registers itself, restores
 * the previous notifier and inflates the layout. Each setContentView overload then notifies
 * listeners, and onViewChanged fills every annotated view field before calling initView. onKeyDown
 * routes the back key to onBackPressed on very old API levels.
 */
package com.renrolin.upintech.personal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renrolin.upintech.R;
import com.viewpagerindicator.TabPageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavoriteActivity_
        extends FavoriteActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listener registration goes to the notifier that is current at that moment, so doing it
        // between the two replace calls attaches this activity only to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate fires onViewChanged, which runs initView and with it the
        // network check and the bookmark request.
        setContentView(R.layout.activity_favorite);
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
        // API levels below 5 do not dispatch the back key to onBackPressed, so only the first
        // press (repeat count 0) is routed by hand; the event still reaches super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id absent from the layout makes its field null here instead of throwing.
        contentView = ((RelativeLayout) hasViews.findViewById(R.id.favorite_content));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewpager));
        emptyView = ((RelativeLayout) hasViews.findViewById(R.id.favorite_empty_view));
        tabIndicator = ((TabPageIndicator) hasViews.findViewById(R.id.sliding_tabs));
        loginPromptView = ((RelativeLayout) hasViews.findViewById(R.id.loginPromptView));
        backButton = ((ImageButton) hasViews.findViewById(R.id.backButton));
        initView();
    }

}
