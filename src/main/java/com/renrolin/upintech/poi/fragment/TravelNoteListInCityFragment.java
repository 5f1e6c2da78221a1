/*
 * Lists travel notes matching a keyword inside CityActivity, ten per page, with pull-to-refresh
 * and scroll paging. createView inflates the view once, wires the list and refresh frame, and
 * starts the first load. loadNotes sends pageParams and searchParams to a SearchTask whose reply
 * goes to CityNoteDataCallback. Results come back through handler, a CityNoteHandler working on
 * page, notes and the adapter.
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
import com.renrolin.upintech.poi.activity.CityActivity;
import com.renrolin.upintech.search.bean.NoteSearchBean;
import com.renrolin.upintech.search.request.SearchTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelNoteListInCityFragment extends BaseFragment {

    ListView listView;
    PtrFrameLayout refreshLayout;
    com.renrolin.upintech.poi.adapter.CityNoteListAdapter adapter;
    private Bundle arguments;
    Context activityContext;
    /**
     * pageParams carries the paging keys "page" and "size", and searchParams carries the query and
     * the result types. The two maps are passed separately to SearchTask.
     */
    private Map<String, Object> pageParams = new HashMap<String, Object>();
    private Map<String, Object> searchParams = new HashMap<String, Object>();
    /**
     * The adapter is bound to this list object, so results must be added to it rather than replace
     * it.
     */
    List<NoteSearchBean> notes = new ArrayList<NoteSearchBean>();
    /**
     * page is 1-based and is copied into pageParams before every request.
     */
    int page = 1;
    int lastPosition = -1;

    Handler handler = new Handler(new CityNoteHandler(this));

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each request asks for 10 notes.
        pageParams.put("page", page);
        pageParams.put("size", 10);
        List<String> type = new ArrayList<String>();
        // Restricts the search to the "note" type.
        type.add("note");
        // The query comes from the "keyword" entry of the bundle handed to initData.
        searchParams.put("searchQuery", savedInstanceState.getString("keyword"));
        searchParams.put("types", type);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        arguments = getArguments();
        // The view is inflated and wired only once. Later calls return the same rootView with its
        // list and listeners intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_place_list, null);
            listView = (ListView) rootView.findViewById(R.id.gridView);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.loading_container);
            activityContext = getActivity();
            ((CityActivity)getActivity()).setTitle("有关"+arguments.getString("keyword")+"的游记");
            adapter = new com.renrolin.upintech.poi.adapter.CityNoteListAdapter(getActivity(), notes);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new CityNoteClickListener(this));
            listView.setOnScrollListener(new CityNoteScrollListener(this));
            initRefresh();
            // A load starts only when no notes are held yet, so re-creating the view does not
            // request the first page again.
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
        // Runs only when the host is a CityActivity. It sets the keyword title from the bundle
        // passed here and hides the activity's add and more buttons.
        if (activityContext instanceof CityActivity) {
            ((CityActivity)getActivity()).setTitle("有关"+savedInstanceState.getString("keyword")+"的游记");
            ((CityActivity) activityContext).setAddButtonVisible(false);
            ((CityActivity) activityContext).setMoreButtonVisible(false);
        }
    }

    private void initRefresh() {
        // The pull distance is divided by 1.7, and the header must be pulled to 1.2 times its
        // height to trigger. Closing takes 200 ms and the header takes 1000 ms.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh fires on release rather than during the pull. The
        // header stays shown while the refresh runs.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new CityNoteRefreshHandler(this));
    }

    final void loadNotes() {
        // The map holds a boxed copy of page, so it must be put again before each request to send
        // the current page number.
        pageParams.put("page", page);
        new SearchTask("http://web.travelapp.example/search", pageParams, searchParams,new CityNoteDataCallback(this)).execute();
    }
}
