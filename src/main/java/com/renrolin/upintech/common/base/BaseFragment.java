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
 * the arguments and createView builds (or returns the kept) rootView; loadData starts loading each
 * time the fragment resumes (shown, or coming back to its activity).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity serves as context; it is null until the fragment is attached.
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
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so loadData may run many times for one view.
        loadData(getArguments());
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData(Bundle bundle);

    protected abstract void loadData(Bundle bundle);
}
