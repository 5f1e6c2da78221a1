/*
 * Shows a fixed about layout; loading, setup and click callbacks are all empty.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;

public class AboutFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        // The inflated view is kept in rootView and returned on later calls, so the layout is
        // inflated only once per fragment instance.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.about_dialog, null);
        }

        return rootView;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {

    }
}
