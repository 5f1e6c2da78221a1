/*
 * Shows a grid of sight search results for the city named by the hosting MorePoiInCityActivity,
 * inside a pull-to-refresh layout. initData fills the shared search maps: page 1, 20 per page,
 * type "spot", and the activity's title as the query. The first createView wires click, scroll and
 * refresh listeners and starts the first search when no sights are held. loadSights sends the
 * current page through a SearchTask. Its callback, the listeners and the message handler each
 * receive this fragment, so they all work on the same fields.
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

public class CitySightFragment extends BaseFragmentV4 {

    PtrFrameLayout refreshLayout;
    GridView gridView;

    CityPlayAdapter adapter;

    Context context;

    /**
     * -1 means no grid item has been chosen yet.
     */
    int selectedPosition = -1;

    List<PoiSearchResultBean> sights = new ArrayList<>();
    private Map<String, Object> searchParams = new HashMap<>();
    private Map<String, Object> searchOptions = new HashMap<>();

    /**
     * 1-based page that loadSights copies into the request; it starts at the same 1 that initData
     * stores.
     */
    int page = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        // The inflated view is kept, so listeners and the first search are set up once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_poi_city_play, null);
            gridView = (GridView) rootView.findViewById(R.id.poi_city_play_grid_view);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.all_poi_play_refresh_layout);
            context = getActivity();

            gridView.setOnItemClickListener(new CitySightItemClickListener(this));
            gridView.setOnScrollListener(new CitySightScrollListener(CitySightFragment.this));

            setupRefresh();

            // A list that already holds sights is shown as it is, so rebuilding the view does not
            // repeat the search.
            if (sights.size() == 0)
                loadSights();

        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        searchParams.put("page", 1);
        searchParams.put("size", 20);
        List<String> types = new ArrayList<>();
        types.add("spot");
        // The cast requires MorePoiInCityActivity as host; any other activity fails here with a
        // ClassCastException.
        searchOptions.put("searchQuery", ((MorePoiInCityActivity)getActivity()).title);
        searchOptions.put("types", types);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }


    private void setupRefresh() {

        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new CitySightRefreshListener(CitySightFragment.this));
    }


    Handler handler = new Handler(new CitySightHandler(CitySightFragment.this));

    /**
     * The page field is written into the shared parameter map before each request, so the request
     * carries whatever page the fragment holds at call time.
     */
    final void loadSights(){
        searchParams.put("page",page);
        new SearchTask(
                "http://travel-api.example/search",
                searchParams,
                searchOptions,
                new CitySightDataCallback(CitySightFragment.this)
                ).execute();
    }

}
