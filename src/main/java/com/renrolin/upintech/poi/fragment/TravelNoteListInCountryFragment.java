/*
 * Lists travel notes matching a keyword inside CountryActivity, ten per page, with pull-to-refresh
 * and scroll paging. createView inflates the view once, keeps it invisible behind the activity's
 * empty layout, and starts the first load. loadNotes sends pageParams and searchParams to a
 * SearchTask answered by CountryNoteDataCallback. Results reach handler, a CountryNoteHandler
 * working on page, notes and the adapter.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.poi.activity.CountryActivity;
import com.renrolin.upintech.search.bean.NoteSearchBean;
import com.renrolin.upintech.search.request.SearchTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelNoteListInCountryFragment extends BaseFragment {

    ListView listView;
    PtrFrameLayout refreshLayout;
    com.renrolin.upintech.poi.adapter.CityNoteListAdapter adapter;
    private Bundle arguments;
    Context activityContext;
    /**
     * pageParams holds "page" and "size", and searchParams holds the query and the result types.
     * SearchTask takes the two maps as separate arguments.
     */
    private Map<String, Object> pageParams = new HashMap<String, Object>();
    private Map<String, Object> searchParams = new HashMap<String, Object>();
    /**
     * The adapter is created over this list object, so new results have to be added to it in
     * place.
     */
    List<NoteSearchBean> notes = new ArrayList<NoteSearchBean>();
    /**
     * page starts at 1 and is written into pageParams by loadNotes before each request.
     */
    int page = 1;
    int lastPosition = -1;

    Handler handler = new Handler(new CountryNoteHandler(this));

    @Override
    protected void initData(Bundle savedInstanceState) {
        pageParams.put("page", page);
        // Each request asks for 10 notes.
        pageParams.put("size", 10);
        List<String> type = new ArrayList<String>();
        type.add("note");
        // The search is limited to the "note" type, with the query taken from the "keyword" entry
        // of the given bundle.
        searchParams.put("searchQuery", savedInstanceState.getString("keyword"));
        searchParams.put("types", type);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        arguments = getArguments();
        // The view is built only on the first call. Later calls reuse rootView with its adapter
        // and listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_place_list, null);
            listView = (ListView) rootView.findViewById(R.id.gridView);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.loading_container);
            activityContext = getActivity();
            // The root view starts invisible, and the activity's empty layout is shown before the
            // first request goes out.
            rootView.setVisibility(View.INVISIBLE);
            ((CountryActivity)getActivity()).setTitle("有关"+arguments.getString("keyword")+"的游记");
            adapter = new com.renrolin.upintech.poi.adapter.CityNoteListAdapter(getActivity(), notes);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new CountryNoteClickListener(this));
            listView.setOnScrollListener(new CountryNoteScrollListener(this));
            ((CountryActivity)getActivity()).showEmptyLayout();
            initRefresh();
            // The first page is requested only while no notes are held, so a reused view does not
            // reload.
            if (notes.size() == 0) {
                loadNotes();
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Applies only when the host is a CountryActivity. It hides the more button and sets the
        // keyword title from the bundle passed here.
        if (activityContext instanceof CountryActivity) {
            ((CountryActivity) activityContext).setMoreButtonVisible(false);
            ((CountryActivity) activityContext).setTitle("有关"+savedInstanceState.getString("keyword")+"的游记");
        }
    }

    private void initRefresh() {
        // Pull movement is divided by 1.7, and the header must reach 1.2 times its height to
        // trigger. It closes in 200 ms, and the header in 1000 ms.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // Refresh fires on release rather than mid-pull, and the header stays visible while
        // refreshing.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new CountryNoteRefreshHandler(this));
    }

    final void loadNotes() {
        // pageParams stores a boxed value, not a live reference to page, so the current page is
        // put in again before each request.
        pageParams.put("page", page);
        new SearchTask("http://web.travelapp.example/search", pageParams, searchParams,new CountryNoteDataCallback(this)).execute();
    }
}
