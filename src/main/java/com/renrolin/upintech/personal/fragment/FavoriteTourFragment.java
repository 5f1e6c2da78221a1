/*
 * Shows the user's bookmarks of type "entertaining" in a pull-to-refresh list, fetched ten per
 * request through BookMarkTask. The view is built once and cached in rootView, and the scroll,
 * refresh and item-click listeners are attached then, each given this fragment. The first fetch
 * starts when the fragment becomes visible with an empty list, and results come back through
 * FavoriteTourDataCallback. Fields are left package-visible, so the listener and callback classes
 * in this package can reach them.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentV4;
import com.renrolin.upintech.personal.activity.FavoriteActivity;
import com.renrolin.upintech.personal.bean.BookMark;
import com.renrolin.upintech.personal.task.BookMarkTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteTourFragment extends BaseFragmentV4 {
    Context activityContext;
    ListView listView;
    FavoriteTourAdapter adapter;
    PtrFrameLayout refreshLayout;
    ImageLoader imageLoader = ImageLoader.getInstance();

    List<BookMark> bookMarks = new ArrayList<>();
    /**
     * Starts at -1, outside every list position.
     */
    int selectedIndex = -1;
    /**
     * Sent as the page parameter on each load.
     */
    int page = 1;
    private Map<String, Object> params = new HashMap<>();

    boolean isSelectMode = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // Reusing the cached view keeps listeners from being attached again when the view is
        // requested a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal_collectionlist, null);

            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.ptr_frame);
            listView = (ListView) rootView.findViewById(R.id.list_items);

            activityContext = this.getActivity();
            if (activityContext instanceof FavoriteActivity) {
                ((FavoriteActivity) activityContext).showContent();
            }
            initRefresh();
            listView.setOnScrollListener(new FavoriteTourScrollListener(this));
            // The item-click behaviour depends on the hosting activity's fromAction flag, read
            // only when the view is first built.
            isSelectMode = ((FavoriteActivity) activityContext).fromAction;

            if (isSelectMode) {
                listView.setOnItemClickListener(new FavoriteTourItemClickListener(this));
            } else listView.setOnItemClickListener(new FavoriteTourDetailClickListener(this));
        }

        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while the list is empty, so returning to this page after data has arrived
        // does not fetch again.
        if (isVisibleToUser && bookMarks.size() <= 0) {
            loadBookMarks();
        }
    }

    /**
     * Created during construction, so it is bound to the looper of the thread that creates the
     * fragment.
     */
    Handler handler = new Handler(new FavoriteTourHandler(this));

    private void initRefresh() {
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, a refresh starts when the finger is released past the
        // threshold of 1.2 header heights.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new FavoriteTourRefreshListener(this));
    }

    final void loadBookMarks() {
        // The same map is reused, so these puts overwrite the previous call's values rather than
        // adding keys.
        params.put("page", page);
        params.put("size", 10);
        params.put("types", "entertaining");
        new BookMarkTask("https://web.travel.example/bookmarks", params, null, new FavoriteTourDataCallback(this)).execute();
    }
}
