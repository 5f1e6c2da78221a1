/*
 * Turns a typed query into a request for page 1 of size 1, and opens a page for a chosen
 * suggestion. loadData registers this fragment with its HomeActivity through bindSearch. After
 * that, search() builds the page and query maps and runs a SearchTask that is given an
 * AutoCompleteDataCallback holding this fragment. Row taps go to an AutoCompleteItemClickListener,
 * and openResult maps a suggestion type and a position in autoCompleteBeans to an activity action
 * with an id extra. The host must be a HomeActivity, since loadData and setUserVisibleHint both
 * cast to it.
 */
package com.renrolin.upintech.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.home.activity.HomeActivity;
import com.renrolin.upintech.search.adapter.AutoCompleteWordAdapter;
import com.renrolin.upintech.search.bean.AutoCompleteBean;
import com.renrolin.upintech.search.bean.AutoCompleteInfoBean;
import com.renrolin.upintech.search.bean.DestinationSearchBean;
import com.renrolin.upintech.search.bean.NoteSearchBean;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;
import com.renrolin.upintech.search.callback.SearchCallback;
import com.renrolin.upintech.search.request.SearchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoCompleteFragment extends BaseFragment implements SearchCallback {

    ListView listView;
    AutoCompleteWordAdapter adapter;
    /**
     * Suggestions by list position; openResult reads ids and titles here, so any position passed
     * to it must lie within this list.
     */
    List<AutoCompleteBean> autoCompleteBeans = new ArrayList<>();
    List<AutoCompleteInfoBean> infoBeans = new ArrayList<>();
    List<PoiSearchResultBean> poiSearchResults;
    List<DestinationSearchBean> destinationResults;
    List<NoteSearchBean> noteResults;
    List<PoiSearchResultBean> poiNearbyResults;
    List<PoiSearchResultBean> poiCategoryResults;
    List<PoiSearchResultBean> poiFilteredResults;

    /********************** 用于搜索请求的类成员 ***************************/
    Handler handler = new Handler(new AutoCompleteHandler(this));
    /********************** 用于搜索请求的类成员 ***************************/

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The root view is built once and kept, so later calls return the same view with its
        // listener already set.
        if (null == rootView){
            rootView = inflater.inflate(R.layout.fragment_destination,null);
            listView = (ListView)rootView.findViewById(R.id.fragment_autocomplete_listview);
            // If setting the listener fails, the error is only printed and the rows get no tap
            // handling.
            try{
                listView.setOnItemClickListener(new AutoCompleteItemClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return rootView;
    }

    @Override
    protected void initData(Bundle arg0) {
    }

    @Override
    protected void loadData(Bundle arg0) {
        ((HomeActivity)getActivity()).bindSearch(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the host's bottom bar each time this page becomes visible.
        if (isVisibleToUser){
            ((HomeActivity)getActivity()).setBottomBarVisible(false);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void search(String searchValue) {
        Map<String, Object> pageParams = new HashMap<String, Object>();
        pageParams.put("page", 1);
        // Size 1 asks for a single result on the first page.
        pageParams.put("size", 1);

        Map<String, Object> values = new HashMap<>();
        values.put("searchQuery", searchValue);

        SearchTask st = new SearchTask(
                "http://web.travel-search.example/search", pageParams, values,new AutoCompleteDataCallback(this));
        st.execute();

    }

    /**
     * The Intent carries only an action string, so an activity must declare that action or
     * startActivity throws ActivityNotFoundException.
     */
    void openResult(String type, int position) {
        Intent intent = new Intent();

        // Any type not listed here opens nothing.
        if (type.equals("country")) {
            intent.setAction("search.activity.CountryActivity");
            intent.putExtra("Id", autoCompleteBeans.get(position).info.id);
            // Country pages also receive the Chinese title as the parent extra.
            intent.putExtra("parent", autoCompleteBeans.get(position).info.cn_title);
        } else if (type.equals("cities")) {
            intent.setAction("search.activity.CityActivity");
            intent.putExtra("Id", autoCompleteBeans.get(position).info.id);
        } else if (type.equals("poi")) {
            intent.setAction("common.activity.POIDetailsActivity");
            intent.putExtra("Id", autoCompleteBeans.get(position).info.id);
        } else if (type.equals("note")) {
            intent.setAction("search.activity.TravelNoteActivity");
            intent.putExtra("Id", autoCompleteBeans.get(position).info.id);
        } else {
            return;
        }

        startActivity(intent);
    }
}
