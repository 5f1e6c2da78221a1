/*
 * Runs the entertainment tab of a search results page, requesting POIs of type "entertaining" that
 * match the host's query, ten per page. initData fills the page and query maps. createView builds
 * the list and the pull-to-refresh layout once, and fires the first load when the network is up.
 * loadPage sends the current page through a SearchTask whose EntertainmentDataCallback holds this
 * fragment. A Handler wraps an EntertainmentHandlerCallback that also holds the fragment, and the
 * scroll, refresh and tap listeners are each given this fragment too.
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
import com.renrolin.upintech.search.adapter.PoiAdapter;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;
import com.renrolin.upintech.search.request.SearchTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntertainmentSearchFragment extends BaseFragmentV4 {

    PoiAdapter adapter;
    /**
     * Results behind the list; createView requests data only while this is empty.
     */
    List<PoiSearchResultBean> poiResults = new ArrayList<>();
    int lastPosition = -1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the filter button when the tab appears; the host must be a SearchResultActivity.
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
     * Page sent by the next request; both initData and loadPage copy it into pageParams.
     */
    int currentPage = 1;
    /**
     * Created with the fragment, so its callback runs on that thread's looper.
     */
    Handler handler = new Handler(new EntertainmentHandlerCallback(this));
    /************************* 用于数据查询请求的类成员 **********************************/

    /******************************* UI类成员 ***********************/
    ListView listView;
    PtrFrameLayout refreshLayout;
    /******************************* UI类成员 ***********************/
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // rootView is kept across calls, so this setup and the first request run once per fragment
        // instance.
        if (null == rootView){
            rootView = inflater.inflate(R.layout.fragment_entertainment_poi,null);

            listView = (ListView)rootView.findViewById(R.id.fragment_entertainment_listview);
            refreshLayout = (PtrFrameLayout)rootView.findViewById(R.id.search_result_refresh_layout);

            context = getActivity();
            listView.setOnItemClickListener(new EntertainmentItemClickListener(this));
            listView.setOnScrollListener(new EntertainmentScrollListener(this));

            setupRefresh();

            if (NetworkUtil.isNetworkAvailable(context)){
                // Loads only for an empty list under a SearchResultActivity host, whose
                // searchValue initData put into searchParams.
                if (poiResults.size() == 0 && context instanceof SearchResultActivity){
                    loadPage();
                }
            }else{
                // With no network no request is made and the host reports the error.
                if (context instanceof SearchResultActivity)
                    ((SearchResultActivity)context).showNetworkError();
            }

        }
        return rootView;
    }

    @Override
    protected void initData(Bundle arg0) {

        // Puts currentPage, which is 1 unless changed before initData runs.
        pageParams.put("page", currentPage);
        pageParams.put("size", 10);

        List<String> lists = new ArrayList<>();
        lists.add("entertaining");

        // Requires a SearchResultActivity host whose searchValue is set by now.
        searchParams.put("searchQuery", ((SearchResultActivity) getActivity()).searchValue);
        searchParams.put("types", lists);

    }

    @Override
    protected void loadData(Bundle arg0) {

    }

    @Override
    public void onClick(View view) {

    }

    private void setupRefresh() {
        // Same pull settings as the other tabs: 1.7 resistance, refresh at 1.2 times the header
        // height on release, and the header kept while refreshing.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new EntertainmentRefreshHandler(this));
    }

    /************************************ 用于处理服务器请求响应及接口数据填充的类方法 ***************************************/
    /**
     *  请求娱乐模块的数据
     */
    final void loadPage() {
        // Overwrites the page set by initData, so each request carries currentPage as it is when
        // sent: currentPage 3 gives page=3, size=10.
        pageParams.put("page", currentPage);

        SearchTask st = new SearchTask(
                "http://web.travel-search.example/search", pageParams, searchParams,new EntertainmentDataCallback(this));
        st.execute();
    }
}
