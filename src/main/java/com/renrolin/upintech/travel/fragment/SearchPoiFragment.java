/*
 * Runs a paged POI search filtered to the "entertaining" type and shows it in a pull-to-refresh
 * list. initData copies the keyword given by setKeyword into searchParams. The first request is
 * sent when the view is first inflated, and results go to SearchCallback with this fragment.
 * AddPoiEvent posts arrive on an EventBus background thread and are passed to handler as a
 * message.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentV4;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;
import com.renrolin.upintech.search.request.SearchTask;
import com.renrolin.upintech.travel.adapter.SearchPoiAdapter;
import com.renrolin.upintech.travel.bean.AddPoiEvent;
import com.renrolin.upintech.travel.bean.PoiInfo;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPoiFragment extends BaseFragmentV4 {


    PtrFrameLayout refreshLayout;
    ListView listView;
    /**
     * Holds only "page"; requestSearch overwrites it from currentPage on every call.
     */
    private Map<String, Object> pageParams = new HashMap<String, Object>();
    private Map<String, Object> searchParams = new HashMap<String, Object>();
    List<PoiSearchResultBean> searchResults = new ArrayList<>();
    SearchPoiAdapter adapter;
    int currentDate = 0;
    int currentPage = 1;
    List<List<PoiInfo>> selectedPoiGroups;
    /**
     * Messages are handled by MessageCallback on the thread whose looper this Handler took when
     * the fragment was constructed.
     */
    Handler handler = new Handler(new MessageCallback(this));
    private Message pendingMessage;
    private String searchKeyword;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The check keeps a single registration when createView runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fgm_search_poi, null);
            listView = (ListView) rootView.findViewById(R.id.lstPoi);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.mPullRefreshView);
            setupPullRefresh();
            // The first search runs only when the root view is first inflated.
            requestSearch();
        }

        return rootView;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Sets up the first page and a type filter of "entertaining". The query comes from
        // searchKeyword, so setKeyword must be called before this.
        pageParams.put("page", 1);
        List<String> listt = new ArrayList<>();
        listt.add("entertaining");
        // 这里设置搜索参数;
        searchParams.put("searchQuery", searchKeyword);
        searchParams.put("types", listt);

    }

    @Override
    protected void loadData(Bundle bundle) {

    }

    private void setupPullRefresh() {
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new RefreshHandler(this));
    }

    final void requestSearch() {
        // Whatever currentPage holds is sent, so fetching a later page needs currentPage changed
        // before this call.
        pageParams.put("page", currentPage);
        SearchTask task = new SearchTask("http://web.travelapp.example/search", pageParams, searchParams, new SearchCallback(this));
        task.execute();
    }

    public void setKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * EventBus calls this on a background thread. The handler picks up the work on its own thread
     * after 20 ms, as message 400 carrying an empty list, and each event replaces pendingMessage.
     */
    public void onEventBackgroundThread(AddPoiEvent event) {
        this.selectedPoiGroups = event.selectedList;
        this.currentDate = event.currentDate;
        this.pendingMessage = Message.obtain();
        ArrayList selectedPois = new ArrayList<>();
        this.pendingMessage.obj = selectedPois;
        this.pendingMessage.what = 400;
        handler.sendMessageDelayed(this.pendingMessage, 20l);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
