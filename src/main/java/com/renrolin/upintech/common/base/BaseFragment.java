package com.renrolin.upintech.common.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the fragments that FragmentSwitcher shows. Each time the view is made, initData reads
 * the arguments, createView builds (or returns the kept) rootView, and loadData starts loading;
 * loadData runs again each time the fragment resumes later (coming back to its activity).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public View rootView;

    /**
     * Set when the view just made has loaded, so that the resume which follows does not load twice.
     */
    private boolean loaded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData(getArguments());
        View view = createView(inflater, container);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        loadData(getArguments());
        loaded = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loadData(getArguments());
        }
        loaded = false;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData(Bundle bundle);

    protected abstract void loadData(Bundle bundle);
}
