/*
 * Subclass of POIDetailsActivity that fills its @ViewById fields. onCreate installs its own
 * notifier while the superclass runs, then sets activity_poidetail as content. Each setContentView
 * overload fires the notifier, and onViewChanged then looks up every annotated view by id before
 * calling initView. initView registers listeners on those fields, so it must run only after this
 * binding.
 */
package com.renrolin.upintech.poi.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class POIDetailsActivity_
    extends POIDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, so init_ registers this activity
        // on its own notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after super.onCreate, so binding and initView happen only once the base
        // class setup has finished.
        setContentView(R.layout.activity_poidetail);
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
        // Before API 5 there is no onBackPressed dispatch, so the first, non-repeated back press
        // is routed to it by hand; the key event still goes on to super.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up again on each content change; an id missing from the layout leaves
        // its field null.
        bottomBar = ((RelativeLayout) hasViews.findViewById(R.id.rl_bottombar));
        moreButton = ((ImageView) hasViews.findViewById(R.id.ivPoiDetailMore));
        collectText = ((TextView) hasViews.findViewById(R.id.tv_collect));
        footerBar = ((RelativeLayout) hasViews.findViewById(R.id.lienar_footer));
        headerLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_header));
        addToTripButton = ((ImageView) hasViews.findViewById(R.id.addTrip));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
        collectLayout = ((RelativeLayout) hasViews.findViewById(R.id.cl_PoiDetail));
        panelLayout = ((RelativeLayout) hasViews.findViewById(R.id.poi_loading_no_result));
        backButton = ((ImageView) hasViews.findViewById(R.id.backBtn_poi));
        // Called last, because initView sets click listeners on the fields assigned above.
        initView();
    }

}
