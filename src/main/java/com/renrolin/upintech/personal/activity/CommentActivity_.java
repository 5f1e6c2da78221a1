/*
 * Subclass of CommentActivity that binds its views by id and then triggers its setup. onCreate
 * installs its own OnViewChangedNotifier while the superclass onCreate runs, registers itself as a
 * listener, restores the previous notifier, and then inflates the layout. Each setContentView
 * overload notifies listeners once the content is set, and onViewChanged looks up every annotated
 * view before calling initView, so setup runs only after the lookups.
 */
package com.renrolin.upintech.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renrolin.upintech.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentActivity_
        extends CommentActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so registering
        // between the two replaceNotifier calls ties this activity to its own notifier and leaves
        // the outer one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate fires onViewChanged, which runs initView and with it the
        // first comment load.
        setContentView(R.layout.activity_comment);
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
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, so a layout change that
        // drops an id leaves that field null instead of failing here.
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        contentView = ((RelativeLayout) hasViews.findViewById(R.id.comment_content));
        errorView = ((RelativeLayout) hasViews.findViewById(R.id.error_view));
        refreshLayout = ((PtrFrameLayout) hasViews.findViewById(R.id.refresh_layout));
        loadingView = ((RelativeLayout) hasViews.findViewById(R.id.loading_view));
        emptyView = ((RelativeLayout) hasViews.findViewById(R.id.empty_view));
        backButton = ((ImageButton) hasViews.findViewById(R.id.comment_back_button));
        initView();
    }

}
