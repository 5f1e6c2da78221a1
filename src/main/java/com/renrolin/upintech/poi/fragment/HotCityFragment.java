/*
 * Shows a country's cities in a paged, pull-to-refresh grid hosted by CountryActivity. The first
 * createView inflates the layout, shows the host's empty layout and sets its title. It then wires
 * item-click, scroll and refresh listeners and loads cities when none are held. loadCities asks
 * for the current page of 20 from a URL built from the "Id" argument. The data callback, listeners
 * and handler each get this fragment and share its cities, page and adapter fields.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.poi.activity.CountryActivity;
import com.renrolin.upintech.poi.adapter.HotCityAdapter;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.poi.request.CityListTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门城市fragment fragment
 */

public class HotCityFragment extends BaseFragment {

    PtrFrameLayout refreshLayout;
    GridView gridView;

    HotCityAdapter adapter;

    Context context;

    List<DestinationDetailsBean> cities;

    int page = 1;

    int selectedPosition = -1;

    Bundle arguments;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        // Arguments are read on every call, before the reuse check, so loadCities can always build
        // its URL.
        arguments = getArguments();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_city_hot, null);
            gridView = (GridView) rootView.findViewById(R.id.navi_grid);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.all_poi_play_refresh_layout);
            context = getActivity();
            ((CountryActivity)getActivity()).showEmptyLayout();
            ((CountryActivity)getActivity()).setTitle("热门城市");

            gridView.setOnItemClickListener(new HotCityItemClickListener(HotCityFragment.this));
            gridView.setOnScrollListener(new HotCityScrollListener(HotCityFragment.this));

            setupRefresh();

            // cities starts null, so the first view load fetches; once the field holds any list,
            // even an empty one, this request is skipped.
            if (cities == null)
                loadCities();

        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

        // Turns off the host's more button, which CountryPoiFragment turns on.
        if (context instanceof CountryActivity)
            ((CountryActivity)context).setMoreButtonVisible(false);
    }

    @Override
    public void onClick(View v) {

    }

    private void setupRefresh() {

        // Refresh fires on release, not during the pull, once the header is pulled to 1.2 times
        // its height. The header stays visible while refreshing.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new HotCityRefreshListener(HotCityFragment.this));
    }


    Handler handler = new Handler(new HotCityHandler(HotCityFragment.this));

    /**
     * A new parameter map is built on each call from the current page at size 20; for example,
     * page 2 asks for cities 21 to 40.
     */
    final void loadCities() {

        Map<String,Object> params = new HashMap<>();
        params.put("page",page);
        params.put("size",20);

        new CityListTask(
                "http://travel-api.example/countries/" + arguments.getString("Id") + "/cities",
                params,
                null,
                new HotCityDataCallback(HotCityFragment.this)
        ).execute();

    }
}
