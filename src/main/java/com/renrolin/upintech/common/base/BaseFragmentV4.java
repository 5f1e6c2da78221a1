package com.renrolin.upintech.common.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the support fragments shown in pagers. Each time the view is made, initData reads
 * the arguments, createView builds (or returns the kept) rootView, and loadData starts loading.
 */
public abstract class BaseFragmentV4 extends Fragment implements View.OnClickListener {

    public Context context;
    public View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData(getArguments());
        View view = createView(inflater, container);
        // A kept rootView may still sit in its old container, and adding a view that has a parent
        // throws.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Loading runs on each view creation, for example when a pager rebuilds a page whose view
        // it had destroyed.
        loadData(getArguments());
        return view;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData(Bundle bundle);

    protected abstract void loadData(Bundle bundle);
}
