/*
 * Shows paged food search results in a grid for the city named by the host MorePoiInCityActivity's
 * title. initData fills the fixed query: page 1, size 20, searchQuery set to that title and types
 * set to food. createView inflates the view once, wires the click, scroll and pull-to-refresh
 * handlers, and fetches the first page only while results is empty. loadResults writes the current
 * page into params and starts a SearchTask; its CityFoodDataCallback, the three listeners and the
 * Handler's callback are each given this fragment, so they share its package-visible fields.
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
import com.renrolin.upintech.common.base.BaseFragmentV4;
import com.renrolin.upintech.poi.activity.MorePoiInCityActivity;
import com.renrolin.upintech.poi.adapter.CityPlayAdapter;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;
import com.renrolin.upintech.search.request.SearchTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityFoodFragment extends BaseFragmentV4 {

    CityPlayAdapter adapter;

    GridView gridView;

    Context activityContext;

    /**
     * Starts at -1, below any valid grid position.
     */
    int lastPosition = -1;

    PtrFrameLayout refreshLayout;

    /**
     * createView only starts a request while this list is empty.
     */
    List<PoiSearchResultBean> results = new ArrayList<PoiSearchResultBean>();

    private Map<String, Object> params = new HashMap<String, Object>();
    private Map<String, Object> extraParams = new HashMap<String, Object>();

    /**
     * Copied into params on every loadResults call, so set it first to fetch a different page.
     */
    int page = 1;

    /**
     * Messages sent here run CityFoodHandler, which holds this fragment, on the creating thread's
     * looper.
     */
    Handler handler = new Handler(new CityFoodHandler(this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // A non-null rootView is returned as is, which skips inflation, listener setup and the
        // first load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_city_image_listview, null);

            gridView = (GridView) rootView.findViewById(R.id.image_list);

            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.image_listview_pfl);

            activityContext = getActivity();

            gridView.setOnItemClickListener(new CityFoodClickListener(this));

            gridView.setOnScrollListener(new CityFoodScrollListener(this));

            initPullRefresh();

            if(results.size() == 0)
                loadResults();
        }

        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This page value is overwritten by the page field each time loadResults runs.
        params.put("page", 1);
        params.put("size", 20);

        List<String> types = new ArrayList<String>();
        types.add("food");

        // The host activity must be MorePoiInCityActivity, or this cast throws ClassCastException.
        String keyword = ((MorePoiInCityActivity) getActivity()).title;
        extraParams.put("searchQuery", keyword);
        extraParams.put("types", types);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {

    }

    private void initPullRefresh() {
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With false, a refresh starts when the user releases past 1.2 times the header height,
        // not while still pulling.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        refreshLayout.setPtrHandler(new CityFoodRefreshHandler(CityFoodFragment.this));
    }

    /**
     * Sends whatever extraParams holds, so initData must already have run for the keyword and type
     * to be part of the query.
     */
    final void loadResults(){
        params.put("page", page);
        SearchTask engageTask = new SearchTask("http://web.tripguide.example/search", params, extraParams, new CityFoodDataCallback(this));
        engageTask.execute();
    }
}
