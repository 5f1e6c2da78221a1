/*
 * Subclass of SearchResultActivity that binds its eleven annotated view fields and runs initView
 * once a content view is set. onCreate sets activity_search_result, and every setContentView
 * overload then tells the notifier. The notifier calls onViewChanged, which looks up all eleven
 * views and runs initView, so the network check and search start from there.
 */
package com.renrolin.upintech.search.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.search.ui.SearchFilter;
import com.viewpagerindicator.TabPageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultActivity_
    extends SearchResultActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current. Swapping this one in makes the
        // registration on the next line land here, and restoring the old one after super.onCreate
        // leaves other instances unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so initView, and with it the search request, runs from inside
        // onCreate.
        setContentView(R.layout.activity_search_result);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            // Comparing the repeat count with ACTION_DOWN, whose value is 0, picks the first
            // press; only SDKs below 5 route back here, and later ones call onBackPressed
            // themselves.
            if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == KeyEvent.ACTION_DOWN)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every lookup finishes before initView, which reads the title, panels, buttons and filter.
     * Each later setContentView repeats the lookups and initView, including its network check and
     * search.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.findViewById(R.id.view_pager));
        networkErrorView = ((RelativeLayout) hasViews.findViewById(R.id.network_error_indicator));
        backButton = ((ImageView) hasViews.findViewById(R.id.iv_back));
        resultPanel = ((RelativeLayout) hasViews.findViewById(R.id.search_result_panel));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_search_title));
        tabIndicator = ((TabPageIndicator) hasViews.findViewById(R.id.indicator_tab));
        searchFilter = ((SearchFilter) hasViews.findViewById(R.id.search_filter));
        emptyView = ((RelativeLayout) hasViews.findViewById(R.id.empty_indicator));
        filterPanel = ((RelativeLayout) hasViews.findViewById(R.id.filter_panel));
        filterButton = ((Button) hasViews.findViewById(R.id.btn_filter));
        loadingView = ((RelativeLayout) hasViews.findViewById(R.id.loading_panel));
        initView();
    }

}
