/*
 * Shows the travel note results tab as a paged list with pull-to-refresh, searching the activity's
 * search value with the type "note". loadPage writes the current page into params and runs a
 * SearchTask that reports to TravelNoteDataCallback. The fragment's handler is built on
 * TravelNoteHandlerCallback. Unlike the sight and shopping tabs, this one registers a
 * TravelNoteFilterListener with the activity and turns the filter button on when it becomes
 * visible.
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
import com.renrolin.upintech.search.adapter.NoteSearchAdapter;
import com.renrolin.upintech.search.bean.NoteSearchBean;
import com.renrolin.upintech.search.request.SearchTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelNoteSearchFragment extends BaseFragmentV4 {

    Context activityContext;
    ListView listView;
    PtrFrameLayout refreshLayout;
    NoteSearchAdapter adapter;
    List<NoteSearchBean> results = new ArrayList<>();
    /**
     * Unlike in the other result tabs, params and filterParams are package-visible, so other
     * classes in this package can reach them.
     */
    Map<String, Object> params = new HashMap<>();
    Map<String, Object> filterParams = new HashMap<>();
    int page = 1;
    /**
     * Last visible row that started a next-page load. A value of -1 lets any position start one.
     */
    int lastVisibleIndex = -1;

    Handler handler = new Handler(new TravelNoteHandlerCallback(this));

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only this tab shows the filter button, and each tab sets it again when it becomes
        // visible.
        // The pager gives the first tab its hint before attaching it, with no activity yet.
        if (isVisibleToUser && getActivity() != null) {
            ((SearchResultActivity) getActivity()).setFilterButtonVisible(true);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_travel_note_search_page, null);
            listView = (ListView) rootView.findViewById(R.id.note_search_result);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.refresh_layout);
            activityContext = getActivity();
            listView.setOnItemClickListener(new TravelNoteItemClickListener(this));
            listView.setOnScrollListener(new TravelNoteScrollListener(this));

            ((SearchResultActivity) getActivity()).setFilterCallback(new TravelNoteFilterListener(this));

            initPullToRefresh();

            // A first load runs only with the network up, no rows yet and a SearchResultActivity
            // host. Without network, that host shows its error view instead.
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
        // Each request asks for 10 rows. The page entry is replaced by loadPage.
        params.put("page", 1);
        params.put("size", 10);
        List<String> types = new ArrayList<>();
        types.add("note");
        filterParams.put("searchQuery", ((SearchResultActivity) getActivity()).searchValue);
        filterParams.put("types", types);
    }

    @Override
    protected void loadData(Bundle arguments) {
    }

    private void initPullToRefresh() {
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // A refresh starts on release after a pull of 1.2 times the header height, and the header
        // is kept until the refresh is completed.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new TravelNoteRefreshHandler(this));
    }

    final void loadPage() {
        // The same params map is used for every call and only page is updated here, so any other
        // entries put into it stay in later requests.
        params.put("page", page);
        SearchTask task = new SearchTask("http://api.travelapp.example/search", params, filterParams, new TravelNoteDataCallback(this));
        task.execute();
    }

    @Override
    public void onClick(View v) {
    }
}
