/*
 * Shows paged entertainment search results in a grid for the city named by the host
 * MorePoiInCityActivity's title. initData sets up a query for page 1, size 20, with searchQuery
 * set to that title and types set to entertaining. createView inflates the view once, attaches the
 * click, scroll and pull-to-refresh handlers, and asks for the first page only while results is
 * empty. loadResults puts the current page into params and starts a SearchTask;
 * CityPlayDataCallback, the listeners and the Handler's callback are each given this fragment, so
 * they share its package-visible fields.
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

public class CityPlayFragment extends BaseFragmentV4 {

    CityPlayAdapter adapter;

    GridView gridView;

    Context activityContext;

    /**
     * Starts at -1, below any valid grid position.
     */
    int lastPosition = -1;

    PtrFrameLayout refreshLayout;

    /**
     * A first request is made from createView only while this list is empty.
     */
    List<PoiSearchResultBean> results = new ArrayList<PoiSearchResultBean>();

    private Map<String, Object> params = new HashMap<String, Object>();
    private Map<String, Object> extraParams = new HashMap<String, Object>();

    /**
     * loadResults copies this into params on each call, so change it before calling to get another
     * page.
     */
    int page = 1;

    /**
     * Messages posted here run CityPlayHandler, which holds this fragment, on the creating
     * thread's looper.
     */
    Handler handler = new Handler(new CityPlayHandler(this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // With a kept rootView, inflation, listener wiring and the first load are all skipped.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_city_image_listview, null);

            gridView = (GridView) rootView.findViewById(R.id.image_list);

            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.image_listview_pfl);

            activityContext = getActivity();

            gridView.setOnItemClickListener(new CityPlayClickListener(this));

            gridView.setOnScrollListener(new CityPlayScrollListener(this));

            initPullRefresh();

            if(results.size() == 0)
                loadResults();
        }

        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // loadResults later replaces this page value with the page field.
        params.put("page", 1);
        params.put("size", 20);

        List<String> types = new ArrayList<String>();
        types.add("entertaining");

        // Throws ClassCastException unless the host activity is MorePoiInCityActivity.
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
        // false means a refresh is triggered on release after pulling past 1.2 times the header
        // height.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        refreshLayout.setPtrHandler(new CityPlayRefreshHandler(CityPlayFragment.this));
    }
    
    /**
     * Uses the current extraParams, so initData has to run first for the keyword and type to be in
     * the query.
     */
    final void loadResults(){
        params.put("page", page);
        SearchTask engageTask = new SearchTask("http://web.tripguide.example/search", params, extraParams, new CityPlayDataCallback(this));
        engageTask.execute();
    }
}
