/*
 * Finds the three views of WebViewActivity, wires the share and close clicks, and then runs
 * initView. onCreate makes this instance's notifier current and registers the activity, restores
 * the previous notifier after super.onCreate, and then sets the layout, whose notification reaches
 * onViewChanged.
 */
package com.renrolin.upintech.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_
        extends WebViewActivity
        implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is set last, initView, and with it the ShareSDK start and the page
        // load, happen only after the base class has created.
        setContentView(R.layout.common_webview_activity);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after attaching the view. A later setContentView therefore repeats
     * the binding and initView, which would add the share targets a second time.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.wv_webview_title));
        webView = ((WebView) hasViews.findViewById(R.id.wv_webview_));
        progressLayout = ((LinearLayout) hasViews.findViewById(R.id.progressbar_layout));
        // The share and close views are optional in the layout. A missing id leaves that action
        // without a click listener rather than failing.
        View shareView = hasViews.findViewById(R.id.wv_share);
        if (shareView!= null) {
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onShareClick();
                }

            }

            );
        }
        View closeView = hasViews.findViewById(R.id.wv_webview_close);
        if (closeView!= null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }

            }

            );
        }
        // initView goes last because it reads webView, progressLayout and titleView, which must
        // already be assigned.
        initView();
    }

}
