/*
 * Builds the three tool fragments once with the same argument bundle and puts them in a pager. A
 * tap on a tab chooses a page by its place in the tools list, so the order in which the tools are
 * added must match the indexes 0, 1 and 2 in onClick.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.travel.adapter.ToolsPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools of one trip (to-do list, currency converter, translator) in a pager; the tabs turn
 * its pages. The arguments (the trip's "tripId") are handed on to each tool.
 */
public class ToolsFragment extends BaseFragment {

    ViewPager pager;
    List<Fragment> tools = new ArrayList<Fragment>();
    Bundle args;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tools, null);
            pager = (ViewPager) rootView.findViewById(R.id.frame_tools);
            rootView.findViewById(R.id.img_tool_back).setOnClickListener(this);
            rootView.findViewById(R.id.relative_toDo).setOnClickListener(this);
            rootView.findViewById(R.id.relative_parities).setOnClickListener(this);
            rootView.findViewById(R.id.relative_translate).setOnClickListener(this);

            // args is whatever initData kept; it stays null when no bundle was given, and each
            // tool then gets no arguments.
            tools.add(Fragment.instantiate(context, ToDoFragment.class.getName(), args));
            tools.add(Fragment.instantiate(context, ParitiesFragment.class.getName(), args));
            tools.add(Fragment.instantiate(context, TranslateFragment.class.getName(), args));
            // A limit of size - 1 (2 here) keeps every page alive, so the to-do list and the typed
            // text are not rebuilt when another tab is shown.
            pager.setOffscreenPageLimit(tools.size() - 1);
            pager.setAdapter(new ToolsPageAdapter(getChildFragmentManager(), tools));
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            args = bundle;
        }
    }

    @Override
    protected void loadData(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_tool_back:
                // Back is handed to the activity, which decides what closes.
                getActivity().onBackPressed();
                break;
            case R.id.relative_toDo:
                pager.setCurrentItem(0);
                break;
            case R.id.relative_parities:
                pager.setCurrentItem(1);
                break;
            case R.id.relative_translate:
                pager.setCurrentItem(2);
                break;
        }
    }
}
