/*
 * Searches food points of interest for a keyword and shows them in a pull-to-refresh list.
 * initData fills the request maps, and the first createView inflates the view and starts the
 * search. requestSearch sends the current page, and FoodPoiLoadCallback receives the result. The
 * fragment stays registered on the default EventBus from onCreate to onDestroy, so AddPoiEvent
 * posts reach it and are passed to FoodPoiHandlerCallback through handler.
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

public class SelectFoodPoiFragment extends BaseFragmentV4 {

    ListView listView;
    PtrFrameLayout refreshLayout;
    SearchPoiAdapter poiAdapter;

    private String keyword;
    /**
     * Query values; page is the only key, and requestSearch overwrites it on each call.
     */
    private Map<String, Object> queryParams = new HashMap<>();
    /**
     * Request body holding the search keyword and the list of place types, here only "food".
     */
    private Map<String, Object> bodyParams = new HashMap<>();

    List<PoiSearchResultBean> results = new ArrayList<>();
    /**
     * Replaced by each AddPoiEvent; package-visible so other classes in this package can read it.
     */
    List<List<PoiInfo>> selectedGroups;

    int currentDate = 0;
    /**
     * Sent as the page query value by requestSearch; starts at 1.
     */
    int page = 1;
    private Message message;

    Handler handler = new Handler(new FoodPoiHandlerCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflation, refresh setup and the first search happen only on the first createView; later
        // calls reuse rootView without searching again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_poi_search, null);

            listView = (ListView) rootView.findViewById(R.id.list_poi_search_result);
            //get PtrFrameLayout
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.refresh);
            setupRefresh();

            requestSearch();
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle data) {
        queryParams.put("page", 1);

        List<String> types = new ArrayList<>();
        types.add("food");

        // keyword is read here, so setKeyword must come before initData for the text to be sent; a
        // later setKeyword leaves the body unchanged.
        bodyParams.put("searchQuery", keyword);
        bodyParams.put("types", types);
    }

    private void setupRefresh() {
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With false the refresh starts on release, not as soon as the pull passes 1.2 times the
        // header height; the header stays shown while refreshing.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new FoodPoiRefreshHandler(this));
    }

    /**
     * Request search of poi
     */
    final void requestSearch() {
        queryParams.put("page", page);
        SearchTask task = new SearchTask("http://web.tripplanner.example/search", queryParams, bodyParams,
                new FoodPoiLoadCallback(this));
        task.execute();
    }

    @Override
    protected void loadData(Bundle data) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * This runs on a background thread from the event bus. The work is posted to the handler so it
     * runs on the handler's thread. The what code 400 and the 20 ms delay must match what
     * FoodPoiHandlerCallback expects.
     */
    public void onEventBackgroundThread(AddPoiEvent event) {
        selectedGroups = event.selectedList;
        currentDate = event.currentDate;

        // The message field is replaced on every event; obj is a new empty list, and
        // selectedGroups and currentDate are written before it is sent.
        message = Message.obtain();
        List<Object> selectedDays = new ArrayList<>();
        message.obj = selectedDays;
        message.what = 400;
        handler.sendMessageDelayed(message, 20);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events stop reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
