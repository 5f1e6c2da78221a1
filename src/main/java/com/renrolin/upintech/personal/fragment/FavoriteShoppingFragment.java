/*
 * Lists the user's saved shop bookmarks in a pull-to-refresh list inside the favourites activity.
 * The view is built once and kept. The first time the tab becomes visible with nothing loaded, it
 * requests the current page of ten shop bookmarks, and the result goes to a callback built with
 * this fragment. Item taps go to one of two listeners, chosen by the activity's fromAction flag
 * when the view is built. Scroll, refresh, click and result handlers are separate classes that
 * reach back into these package-visible fields.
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

public class FavoriteShoppingFragment extends BaseFragmentV4 {

    PtrFrameLayout refreshLayout;
    ListView listView;
    FavoriteShoppingAdapter adapter;
    Context context4;

    ImageLoader imageLoader = ImageLoader.getInstance();
    List<BookMark> bookmarks = new ArrayList<>();

    int lastPage = -1;
    int page = 1;
    /**
     * Reused for every request, so each call overwrites the same three keys.
     */
    private Map<String,Object> params = new HashMap<>();
    boolean selectMode = false;

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; messages go to a
     * callback holding this fragment.
     */
    Handler handler = new Handler(new FavoriteShoppingHandlerCallback(this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        // rootView survives across calls, so views, listeners and refresh settings are set up only
        // once per fragment instance.
        if(rootView == null){

            rootView = inflater.inflate(R.layout.refresh_view,null);

            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.refreshId);
            listView = (ListView) rootView.findViewById(R.id.favoritelistID);

            context4 = getActivity();

            // Tells the host activity to show its content as soon as this tab's view is built.
            if(context4 instanceof FavoriteActivity)
                ((FavoriteActivity) context4).showContent();

            initRefresh();

            listView.setOnScrollListener(new FavoriteShoppingScrollListener(this));

            // Read once, when the view is built; a later change to fromAction does not swap the
            // listener. This cast needs the host to be a FavoriteActivity.
            selectMode = ((FavoriteActivity) context4).fromAction;
            if(selectMode){
                listView.setOnItemClickListener(new FavoriteShoppingItemClickListener(this));
            }else
                listView.setOnItemClickListener(new FavoriteShoppingDetailClickListener(this));

        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Fetches only when the tab is shown and holds no bookmarks, so returning to a filled tab
        // does not refetch, while a tab that stayed empty asks again on each visit.
        if(isVisibleToUser) {
            if (bookmarks.size() > 0) {

            } else {
                loadBookmarks();
            }
        }

    }

    private void initRefresh() {

        // Pull resistance 1.7; the refresh point is 1.2 times the header height; close durations
        // are 200 ms and 1000 ms.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh fires on release rather than while pulling, and
        // the header stays shown while refreshing.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        refreshLayout.setPtrHandler(new FavoriteShoppingRefreshHandler(this));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {

    }

    final void loadBookmarks(){

        // Sends the current page with size 10 and type shop; page is not changed in this class.
        params.put("page",page);
        params.put("size",10);
        params.put("types", "shop");

        BookMarkTask task = new BookMarkTask("https://api.travelguide.example/bookmarks",params,null,new FavoriteShoppingBookMarkCallback(this));
        task.execute();
    }
}
