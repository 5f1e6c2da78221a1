/*
 * Subclass of PictureActivity that binds its annotated view fields and runs initView as soon as a
 * content view is set. onCreate sets activity_picture_set, and each setContentView overload
 * notifies onViewChanged. onViewChanged looks up the four views and then calls initView.
 */
package com.renrolin.upintech.search.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PictureActivity_
    extends PictureActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so the fields are bound and initView has run by the
        // time onCreate returns.
        setContentView(R.layout.activity_picture_set);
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
            // Only below SDK 5 does the first press call onBackPressed here; the repeat count is
            // compared with ACTION_DOWN, whose value is 0.
            if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == KeyEvent.ACTION_DOWN)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Views are looked up again on every setContentView, so initView also runs again each time.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        actionButton = ((Button) hasViews.findViewById(R.id.btn_action));
        picturePreview = ((ImageView) hasViews.findViewById(R.id.image_preview));
        closeButton = ((Button) hasViews.findViewById(R.id.btn_close));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
        initView();
    }

}
