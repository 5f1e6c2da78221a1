/*
 * Runs the food tab of a search results page, asking for "food" POIs that match the host's query,
 * ten per page. initData stores the query and the type list. createView builds the list and the
 * pull-to-refresh layout once, and makes the first request when the network is up. loadPage posts
 * the current page through a SearchTask given a FoodDataCallback that holds this fragment. A
 * Handler wraps a FoodHandlerCallback built from the fragment, and the scroll, refresh and tap
 * listeners each receive this fragment as well.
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
import com.renrolin.upintech.search.adapter.PoiDetailAdapter;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;
import com.renrolin.upintech.search.request.SearchTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodSearchFragment extends BaseFragmentV4 {

    PoiDetailAdapter adapter;
    /**
     * Results behind the list; the first request is sent only while this is empty.
     */
    List<PoiSearchResultBean> poiResults = new ArrayList<>();
    int lastPosition = -1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the filter button while this tab is visible; the host must be a
        // SearchResultActivity.
        // The pager gives the first tab its hint before attaching it, with no activity yet.
        if (isVisibleToUser && getActivity() != null) {
            ((SearchResultActivity)getActivity()).setFilterButtonVisible(false);
        }
    }

    // 以下是类自身的方法
    /************************* 用于数据查询请求的类成员 **********************************/
    Context context;
    private Map<String, Object> pageParams = new HashMap<String, Object>();
    private Map<String, Object> searchParams = new HashMap<String, Object>();
    /**
     * Page for the next request, written into pageParams by loadPage.
     */
    int currentPage = 1;
    /**
     * Bound at construction to the looper of the thread that creates the fragment.
     */
    Handler handler = new Handler(new FoodHandlerCallback(this));
    /************************* 用于数据查询请求的类成员 **********************************/

    /******************************* UI类成员 ***********************/
    ListView listView;
    PtrFrameLayout refreshLayout;
    /******************************* UI类成员 ***********************/
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        // Because rootView is kept, inflating, wiring listeners and the first load happen once per
        // fragment.
        if (null == rootView){
            rootView = inflater.inflate(R.layout.fragment_food_poi,null);

            listView = (ListView)rootView.findViewById(R.id.fragment_food_listview);
            refreshLayout = (PtrFrameLayout)rootView.findViewById(R.id.search_result_refresh_layout);

            context = getActivity();
            listView.setOnItemClickListener(new FoodItemClickListener(this));
            listView.setOnScrollListener(new FoodScrollListener(this));

            setupRefresh();

            if (NetworkUtil.isNetworkAvailable(context)){
                // Needs an empty list and a SearchResultActivity host, since the query in
                // searchParams comes from that activity.
                if (poiResults.size() == 0 && context instanceof SearchResultActivity){
                    loadPage();
                }
            }else{
                // No request is made offline; the host shows its network error.
                if (context instanceof SearchResultActivity)
                    ((SearchResultActivity)context).showNetworkError();
            }
        }


        return rootView;
    }

    @Override
    protected void initData(Bundle arg0) {
        // Page 1 here is replaced by currentPage each time loadPage runs.
        pageParams.put("page", 1);
        pageParams.put("size", 10);

        List<String> lists = new ArrayList<>();
        lists.add("food");

        // Casts the host, so it must be a SearchResultActivity with searchValue already set.
        searchParams.put("searchQuery", ((SearchResultActivity)getActivity()).searchValue);
        searchParams.put("types", lists);
    }

    @Override
    protected void loadData(Bundle arg0) {

    }

    @Override
    public void onClick(View view) {

    }

    private void setupRefresh() {
        // Refresh fires on release once the pull passes 1.2 times the header height, at resistance
        // 1.7, keeping the header visible while refreshing.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new FoodRefreshHandler(this));
    }
    /************************************ 用于处理服务器请求响应及接口数据填充的类方法 ***************************************/
    /**
     *  请求餐饮模块的数据
     */
    final void loadPage() {
        // Each request carries currentPage as it is when sent; currentPage 2 gives page=2,
        // size=10.
        pageParams.put("page", currentPage);

        SearchTask st = new SearchTask(
                "http://web.travel-search.example/search", pageParams, searchParams,new FoodDataCallback(this));
        st.execute();
    }
}
