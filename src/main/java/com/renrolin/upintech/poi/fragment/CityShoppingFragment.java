/*
 * Shows paged shop search results in a grid for the city named by the host MorePoiInCityActivity's
 * title. initData prepares a query for page 1, size 20, with searchQuery set to that title and
 * types set to shop. createView inflates the view once, hooks up the item click, scroll and
 * pull-to-refresh handlers, and loads the first page only while results is empty. loadResults
 * stores the current page in params and runs a SearchTask; CityShoppingCallback, the listeners and
 * the Handler's callback are each given this fragment, so they share its package-visible fields.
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

public class CityShoppingFragment extends BaseFragmentV4 {

    CityPlayAdapter adapter;

    GridView gridView;

    Context activityContext;

    /**
     * Starts at -1, below any valid grid position.
     */
    int lastPosition = -1;

    PtrFrameLayout refreshLayout;

    /**
     * createView triggers the first request only while this list has no entries.
     */
    List<PoiSearchResultBean> results = new ArrayList<PoiSearchResultBean>();

    private Map<String, Object> params = new HashMap<String, Object>();
    private Map<String, Object> extraParams = new HashMap<String, Object>();

    /**
     * Written into params by every loadResults call, so update it beforehand to request a
     * different page.
     */
    int page = 1;

    /**
     * Messages posted here run CityShoppingMessageHandler, which holds this fragment, on the
     * creating thread's looper.
     */
    Handler handler = new Handler(new CityShoppingMessageHandler(this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // When rootView already exists, the layout, listeners and first load are all skipped.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_city_image_listview, null);

            gridView = (GridView) rootView.findViewById(R.id.image_list);

            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.image_listview_pfl);

            activityContext = getActivity();

            gridView.setOnItemClickListener(new CityShoppingItemClickListener(this));

            gridView.setOnScrollListener(new CityShoppingScrollListener(this));

            initPullRefresh();

            if(results.size() == 0)
                loadResults();
        }

        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This page value gets replaced by the page field whenever loadResults runs.
        params.put("page", 1);
        params.put("size", 20);

        List<String> types = new ArrayList<String>();
        types.add("shop");

        // The host activity has to be MorePoiInCityActivity, or this cast throws
        // ClassCastException.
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
        // false makes the refresh fire on release after pulling past 1.2 times the header height,
        // not during the pull.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        refreshLayout.setPtrHandler(new CityShoppingRefreshHandler(CityShoppingFragment.this));
    }

    /**
     * Sends the current extraParams, so initData must run first for the keyword and shop type to
     * be included.
     */
    final void loadResults(){
        params.put("page", page);
        SearchTask engageTask = new SearchTask("http://web.tripguide.example/search", params, extraParams, new CityShoppingCallback(this));
        engageTask.execute();
    }
}
