/*
 * Runs the destination tab of a search results page, requesting countries and cities that match
 * the host's query, ten per page. initData fills the query maps from
 * SearchResultActivity.searchValue. createView builds the list and the pull-to-refresh layout
 * once, and starts the first request when the network is up. loadPage sends currentPage through a
 * SearchTask with a DestinationDataCallback holding this fragment. The scroll, refresh and tap
 * listeners are each given this fragment, and openDetail turns a chosen result into an intent for
 * a city or country page.
 */
package com.renrolin.upintech.search.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.renrolin.upintech.search.adapter.DestinationAdapter;
import com.renrolin.upintech.search.bean.DestinationSearchBean;
import com.renrolin.upintech.search.request.SearchTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DestinationSearchFragment extends BaseFragmentV4 {

    static String TAG = "DestinationSearchFragment";
    int lastPosition = -1;
    PtrFrameLayout refreshLayout;
    DestinationAdapter adapter;
    List<DestinationSearchBean> destinations = new ArrayList<>();

    /******************** 用于数据查询请求的类成员 *****************************/
    Context context;
    /**
     * Page number and size; loadPage overwrites the page with currentPage before each request.
     */
    private Map<String, Object> pageParams = new HashMap<String, Object>();
    /**
     * Holds the query text and the result types list, filled by initData.
     */
    private Map<String, Object> searchParams = new HashMap<String, Object>();
    /**
     * Page to request next; with currentPage 2, loadPage sends page=2 with size=10.
     */
    int currentPage = 1;
    /**
     * Built with the fragment, so its callback runs on the looper of the thread that creates the
     * fragment.
     */
    Handler handler = new Handler(new DestinationHandlerCallback(this));
    /******************** 用于数据查询请求的类成员 *****************************/


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This tab has no filters, so the filter button is hidden; the host must be a
        // SearchResultActivity.
        // The pager gives the first tab its hint before attaching it, with no activity yet.
        if (isVisibleToUser && getActivity() != null) {
            ((SearchResultActivity)getActivity()).setFilterButtonVisible(false);
        }
    }

    /****************** UI类成员 ******************************/
    ListView listView;
    /****************** UI类成员 ******************************/

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflating only while rootView is null means the listeners, the refresh setup and the
        // first load happen once per fragment instance.
        if (null == rootView){
            rootView = inflater.inflate(R.layout.fragment_destination_product,null);

            listView = (ListView)rootView.findViewById(R.id.fragment_destination_listview);
            refreshLayout = (PtrFrameLayout)rootView.findViewById(R.id.search_result_refresh_layout);


            context = getActivity();
            listView.setOnItemClickListener(new DestinationItemClickListener(this));
            listView.setOnScrollListener(new DestinationScrollListener(this));

            setupRefresh();

            if (NetworkUtil.isNetworkAvailable(context)){
                // The first load starts only when nothing is loaded yet and the host is a
                // SearchResultActivity, the activity whose query initData reads.
                if (destinations.size() == 0 && context instanceof SearchResultActivity){
                    loadPage();
                }
            }else{
                // Without a network no request is sent, and the host shows its error instead.
                if (context instanceof SearchResultActivity)
                    ((SearchResultActivity)context).showNetworkError();
            }
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle arg0) {
        pageParams.put("page", 1);
        pageParams.put("size", 10);

        List<String> lists = new ArrayList<>();
        lists.add("country");
        lists.add("city");

        // The cast requires the host to be a SearchResultActivity with searchValue already set
        // when this runs.
        searchParams.put("searchQuery", ((SearchResultActivity) getActivity()).searchValue);
        searchParams.put("types", lists);
    }

    @Override
    protected void loadData(Bundle arg0) {

    }

    private void setupRefresh() {
        // Pull resists at 1.7 and refresh triggers at 1.2 times the header height; with
        // pullToRefresh off it fires on release, and the header stays shown during the refresh.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new DestinationRefreshHandler(this));
    }


    final void loadPage() {
        pageParams.put("page", currentPage);

        SearchTask st = new SearchTask(
                "http://web.travel-search.example/search", pageParams, searchParams,new DestinationDataCallback(this));
        st.execute();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     *
     * 目的地-城市/国家-点击跳转到二级页
     */
    final void openDetail(String type, String id, String parent) {
        Intent intent = new Intent();

        // "city" maps to the city page and "country" to the country page; the id and parent are
        // passed as extras either way.
        if (type.equals("city")) {
            intent.setAction("search.activity.CityActivity");
        } else if(type.equals("country")) {
            intent.setAction("search.activity.CountryActivity");
        }

        intent.putExtra("Id", id);
        intent.putExtra("parent",parent);
        startActivity(intent);
    }

}
