/*
 * Lists a country's guides in an expandable list, with the country id taken from the "Id"
 * argument. Whenever createView finds no guides held, it asks the CountryActivity host to show its
 * empty layout and fetches the guides over HTTP. The callback and handler receive this fragment.
 * loadData turns the host's more button off.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.poi.activity.CountryActivity;
import com.renrolin.upintech.poi.bean.GuideBean;

import java.util.ArrayList;
import java.util.List;

public class CountryGuideFragment extends BaseFragment {

    ExpandableListView guideList;
    List<GuideBean> guides = new ArrayList<>();

    Context context;


    Handler handler = new Handler(new CountryGuideHandler(CountryGuideFragment.this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        // Only the first call inflates and binds listeners; later calls reuse the view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_country_guide, null);
            guideList = (ExpandableListView) rootView.findViewById(R.id.country_guide_list);
            context = getActivity();

            guideList.setOnGroupClickListener(new CountryGuideGroupClickListener(CountryGuideFragment.this));

        }

        // This check runs on every createView, not only the first, so a reused view that is still
        // empty fetches again.
        if (guides.size() == 0||guides==null){
            ((CountryActivity) context).showEmptyLayout();
            loadGuides();
        }

        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void loadData(Bundle savedInstanceState) {

        if (context instanceof CountryActivity){
            ((CountryActivity)context).setMoreButtonVisible(false);
        }
    }

    @Override
    public void onClick(View v) {

    }


    private void loadGuides(){
        // The URL is built from the "Id" argument, so the fragment must be created with it; no
        // headers or query parameters are sent.
        HttpUtils.getWithoutHeaders(
                "http://travel-api.example/countries/" + getArguments().getString("Id") +"/guides",
                null,
                new CountryGuideResultCallback(CountryGuideFragment.this)
                );
    }

}
