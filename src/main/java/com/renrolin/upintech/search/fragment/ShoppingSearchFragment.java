/*
 * Shows the shopping results tab of the search screen as a paged list with pull-to-refresh.
 * Requests go out through SearchTask with two maps: a shared params map, whose page entry loadPage
 * overwrites each time, and a filter map holding the activity's search value and the single type
 * "shop". ShoppingSearchCallback receives each reply and posts it to this fragment's handler as
 * message 500 on success or 501 on failure. ShoppingScrollListener and ShoppingPtrHandler set the
 * page and lastVisibleIndex fields before calling loadPage.
 */
package com.renrolin.upintech.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentV4;
import com.renrolin.upintech.common.util.NetworkUtil;
import com.renrolin.upintech.search.activity.SearchResultActivity;
import com.renrolin.upintech.search.adapter.PoiSearchResultAdapter;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;
import com.renrolin.upintech.search.request.SearchTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingSearchFragment extends BaseFragmentV4 {

    Context activityContext;
    PtrFrameLayout refreshLayout;
    ListView listView;
    PoiSearchResultAdapter adapter;
    /**
     * Last visible row that already triggered a next-page load. A value of -1 means none has, so
     * any position can trigger one.
     */
    int lastVisibleIndex = -1;
    /**
     * Shared with the adapter and extended page by page. ShoppingSearchCallback clears it when a
     * non-null page 1 arrives.
     */
    List<PoiSearchResultBean> results = new ArrayList<>();

    private Map<String, Object> params = new HashMap<>();
    private Map<String, Object> filterParams = new HashMap<>();

    /**
     * One-based page number sent with the next request.
     */
    int page = 1;
    Handler handler = new Handler(new ShoppingMessageHandler(this));

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager gives the first tab its hint before attaching it, with no activity yet.
        if (isVisibleToUser && getActivity() != null) {
            ((SearchResultActivity) getActivity()).setFilterButtonVisible(false);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_poi, null);
            listView = (ListView) rootView.findViewById(R.id.poi_search_result);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.refresh_layout);
            activityContext = getActivity();

            listView.setOnItemClickListener(new PoiItemClickListener(this));
            listView.setOnScrollListener(new ShoppingScrollListener(this));

            initPullToRefresh();

            // The first load runs only when the network is up, nothing has been loaded yet and the
            // host is a SearchResultActivity. Without network, a SearchResultActivity host shows
            // its network error instead.
            if (NetworkUtil.isNetworkAvailable(activityContext)) {
                if (results.size() == 0) {
                    if (activityContext instanceof SearchResultActivity) {
                        loadPage();
                    }
                }
            } else {
                if (activityContext instanceof SearchResultActivity) {
                    ((SearchResultActivity) activityContext).showNetworkError();
                }
            }
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each page asks for 10 rows. The page value set here is overwritten by loadPage.
        params.put("page", 1);
        params.put("size", 10);
        List<String> categories = new ArrayList<>();
        categories.add("shop");
        filterParams.put("searchQuery", ((SearchResultActivity) getActivity()).searchValue);
        filterParams.put("types", categories);
    }

    @Override
    protected void loadData(Bundle arguments) {
    }

    private void initPullToRefresh() {
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release once the pull passes 1.2 times
        // the header height, and the header stays shown while refreshing.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new ShoppingPtrHandler(this));
    }

    final void loadPage() {
        params.put("page", page);
        SearchTask task = new SearchTask("http://api.travelapp.example/search", params, filterParams, new ShoppingSearchCallback(this));
        task.execute();
    }

    @Override
    public void onClick(View v) {
    }
}
