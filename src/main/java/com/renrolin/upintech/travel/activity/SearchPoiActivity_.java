/*
 * Subclass of SearchPoiActivity that binds its @ViewById fields and runs initView once the content
 * view is set. onCreate routes listener registration to this instance's notifier. setContentView
 * then notifies it, and onViewChanged looks up each view by id before calling initView.
 * IntentBuilder_ builds intents for this class and starts it from a support fragment, a framework
 * fragment, an activity or a plain context.
 */
package com.renrolin.upintech.travel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.viewpagerindicator.TabPageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchPoiActivity_
    extends SearchPoiActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier fired by every setContentView overload; after init_ it holds this activity as its
     * listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate, so the registration in
        // init_ lands on this instance; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so initView runs with the views already
        // looked up.
        setContentView(R.layout.activity_search_poi);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the layout is in place, so any later call looks the views up
     * again and runs initView again.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below Eclair, a first, non-repeated back key press calls onBackPressed;
        // the event still goes on to super.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned by id; a view missing from the layout leaves its field null.
        cityDayText = ((TextView) hasViews.findViewById(R.id.text_city_day));
        confirmButton = ((TextView) hasViews.findViewById(R.id.text_confirm));
        backButton = ((Button) hasViews.findViewById(R.id.button_back));
        tabIndicator = ((TabPageIndicator) hasViews.findViewById(R.id.tabPageIndicator_searchPOI));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager_searchPOI));
        // initView runs only after all five fields are assigned.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchPoiActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SearchPoiActivity_.class);
        }

        /**
         * The support fragment is tried first, then the framework fragment, which gets lastOptions
         * on Jelly Bean and later, then an Activity context through ActivityCompat. Any other
         * context uses startActivity, so the request code is not used there.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
