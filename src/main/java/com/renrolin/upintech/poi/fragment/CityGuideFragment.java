/*
 * Lists a city's guides in an ExpandableListView, fetched with a GET to cities/<Id>/guides and
 * handled by CityGuideCallback. The empty-list check sits outside the inflate-once block, so each
 * createView with no guides shows the host's empty layout and requests them again. loadData hides
 * the host CityActivity's add and more buttons, and CityPoiFragment.loadData shows them again.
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
import com.renrolin.upintech.poi.activity.CityActivity;
import com.renrolin.upintech.poi.bean.GuideBean;

import java.util.ArrayList;
import java.util.List;

public class CityGuideFragment extends BaseFragment {

    Context activityContext;

    ExpandableListView guideList;

    List<GuideBean> guides = new ArrayList<GuideBean>();

    Handler handler = new Handler(new CityGuideHandler(this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_city_guide_listview, null);

            guideList = (ExpandableListView) rootView.findViewById(R.id.guide_list);

            activityContext = getActivity();
            guideList.setOnGroupClickListener(new CityGuideGroupClickListener(this));
        }

        // The cast below is unchecked, so the host must be CityActivity here, unlike the guarded
        // calls in loadData.
        if( guides == null || guides.size() == 0){
            ((CityActivity) activityContext).showEmptyLayout();
            loadGuides();
        }

        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        if(activityContext instanceof CityActivity){
            ((CityActivity) activityContext).setAddButtonVisible(false);
            ((CityActivity) activityContext).setMoreButtonVisible(false);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void loadGuides(){
        // Needs fragment arguments with an Id string, which becomes the city segment of the
        // request path.
        com.renrolin.upintech.common.util.HttpUtils.getWithoutHeaders("http://web.tripguide.example/cities/" + getArguments().getString("Id") + "/guides", null, new CityGuideCallback(this));
    }
}
