/*
 * Builds the home screen: a pull-to-refresh list whose header holds an auto-rotating banner pager.
 * createView shows cached data first through loadCache, and the refresh layout then triggers
 * fetchNewestData about 100 ms after setup. The fetched map returns through CacheDataCallback and
 * the handler to initData, which starts ListDataTask to rebuild choices and items and write them
 * back to the cache. Background results reach the views through the handler's codes (2 banner, 3
 * list, 4 rotation), and onDestroy cancels the fetch and stops the rotation.
 */
package com.renrolin.upintech.home.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.bean.ElementObj;
import com.renrolin.upintech.common.util.CacheUtils;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.home.activity.HomeActivity;
import com.renrolin.upintech.home.adapter.HomePageAdapter;
import com.renrolin.upintech.home.adapter.ViewPagerAdapter;
import com.renrolin.upintech.home.bean.Choices;
import com.renrolin.upintech.home.bean.LabelInfo;
import com.renrolin.upintech.home.bean.Recomments;
import com.renrolin.upintech.home.task.HomePageDataTask;
import com.viewpagerindicator.CirclePageIndicator;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment {

    /**
     * Banner entries shown by the pager; saveCache also writes this list, not a parameter, under
     * the "pic" key.
     */
    List<Choices> choices = new ArrayList<>();
    PtrFrameLayout refreshLayout;
    ViewPager viewPager;
    private ListView listView;
    private RelativeLayout progressView;
    /**
     * List rows: kind 0 wraps a spot Recomments, 2 a LabelInfo header and 1 an item of the first
     * note group, as built in loadCache and ListDataTask.
     */
    List<ElementObj> items = new ArrayList<>();
    /**
     * Created with the fragment, so messages run on the looper of the thread that constructs it;
     * HandlerCallback switches on codes 0 to 4.
     */
    Handler handler = new Handler(new HandlerCallback(this));
    /**
     * Latest fetched map from CacheDataCallback; initData reads its "choices" and
     * "recommentdations" keys.
     */
    Map<String,Object> cachedData = new HashMap<>();

    /**
     * Lets loadCache read the disk cache once per instance even though createView calls it on each
     * view creation.
     */
    private boolean cacheLoaded;


    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    private AsyncTask loadTask;
    /**
     * Keeps increasing; HandlerCallback reduces it modulo the number of choices.
     */
    int currentPage = 0;

    private HomePageAdapter listAdapter;
    private CirclePageIndicator pageIndicator;
    private RelativeLayout headerView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Views are inflated once and reused when the view is created again, so setupRefresh and
        // its first auto refresh also run only once.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_home, null);
            progressView = (RelativeLayout) rootView.findViewById(R.id.progress_view);
            headerView = (RelativeLayout) View.inflate(context, R.layout.layout_home_header,null);
            pageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.titles);
            viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
            listView = (ListView) rootView.findViewById(R.id.lv_home_page);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.fragment_home_refresh_layout);
            //设置搜索框状态
            ((HomeActivity)getActivity()).setSearchMode(true);

            setupRefresh();
        }

        loadCache();
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When no fetched "choices" entry exists, as in the initial empty map, nothing happens
        // even if recommendations exist.
        List pics  = (List<Choices>) cachedData.get("choices");
        List dest  = (List<Recomments>) cachedData.get("recommentdations");
        if (pics != null){
            // Sorting and row building run off the main thread; ListDataTask posts its results
            // back through the handler.
            new Thread(new ListDataTask(this,pics,dest)).start();
        }
    }

    /**
     * Stores the "pic", "spot" and "note" arrays, passing 7 to CacheUtils for each. The banner
     * array comes from the choices field, so this must run after choices is replaced. All three
     * conversions come before any write, so a JSONException from any of them leaves the cache
     * unwritten.
     */
    void saveCache(List noteList,List spotList) {
        JSONArray jsonArray;
        try {
            jsonArray = JsonUtil.toJsonArray(choices);
            JSONArray spotArray = JsonUtil.toJsonArray(spotList);
            JSONArray noteArray = JsonUtil.toJsonArray(noteList);

            CacheUtils.putArray(context,"pic",jsonArray,7);
            CacheUtils.putArray(context,"spot",spotArray,7);
            CacheUtils.putArray(context,"note",noteArray,7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        if (context instanceof HomeActivity){
            ((HomeActivity)context).setCursorVisible(false);
        }
        // The banner loop stops at destroy, so a fragment shown again starts it again.
        if (viewPagerAdapter != null && !handler.hasMessages(4)){
            handler.sendEmptyMessageDelayed(4,2000);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void loadCache(){
        if (!cacheLoaded){
            Logger.debug(HomeFragment.class.getSimpleName(),"start to load cache data");
            try {
                // Cached banner entries replace choices, and message 2 builds the banner 20 ms
                // after createView returns.
                List<Choices> list = CacheUtils.getList(context, "pic", Choices.class);
                if (list != null && list.size() > 0){
                    choices.clear();
                    choices.addAll(list);
                    handler.sendEmptyMessageDelayed(2,20);
                }

                List<Recomments> spotList = CacheUtils.getList(context,"spot",Recomments.class);
                if (spotList != null && spotList.size() > 0){
                    // items is cleared only when spot entries exist; with notes but no spots, the
                    // note rows are added after whatever items already holds.
                    items.clear();
                    for (Recomments bean : spotList){
                        items.add(new ElementObj(0,bean));
                    }
                }

                List<Recomments> noteList = CacheUtils.getList(context,"note",Recomments.class);
                if (noteList != null && noteList.size() > 0){
                    LabelInfo info = new LabelInfo();
                    if (noteList.size() > 0){
                        Recomments bean = noteList.get(0);
                        info.subTitle = bean.subTitle;
                        info.title = bean.title;
                        info.id = bean.id;
                        items.add(new ElementObj(2,info));
                        // Only the first note group is used: one label row, then one row per
                        // recommended item.
                        for (Recomments.RecommendedItemsEntity itemsEntity : bean.recommendedItems){
                            items.add(new ElementObj(1,itemsEntity));
                        }
                    }
                }

                // Called directly rather than through message 3; with no cached rows the adapter
                // stays uncreated.
                refreshList();

                // Set only after a complete read, so a JSONException leaves it false and the next
                // createView tries again.
                cacheLoaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The first call creates the adapter, binds the indicator and starts the rotation with message
     * 4; later calls only hand over the current choices.
     */
    final void refreshBanner() {
        if (viewPagerAdapter == null){
            viewPagerAdapter = new ViewPagerAdapter(context, choices);
            viewPager.setAdapter(viewPagerAdapter);
            pageIndicator.setViewPager(viewPager);
            handler.sendEmptyMessageDelayed(4,2000);
        }else{
            viewPagerAdapter.setChoices(choices);
            viewPagerAdapter.notifyDataSetChanged();
        }

    }

    final void refreshList() {
        if (listAdapter == null){
            // While items is empty no adapter or header is attached, and the next call tries
            // again.
            if (items != null && items.size() > 0){
                listAdapter = new HomePageAdapter(context,items);
                listView.setAdapter(listAdapter);
                listView.addHeaderView(headerView);
            }
        }else{
            listAdapter.setItems(items);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh fires on release instead of while pulling and keeps the header shown while loading;
     * RefreshDelayTask triggers the first refresh 100 ms later, which reaches fetchNewestData
     * through RefreshListener.
     */
    private void setupRefresh() {
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.postDelayed(new RefreshDelayTask(this), 100);
        refreshLayout.setPtrHandler(new RefreshListener(this));
    }



    /**
     * 从服务器加载最新数据，加载完成后覆盖本地缓存，并刷新列表
     */
    final void fetchNewestData(){
        Logger.info(HomeFragment.class.getSimpleName(),"loadNewestData()");

        HashMap<String, String> params = new HashMap<>();
        params.put("pic","http://web.travel.example/choices");
        params.put("dest","http://web.travel.example/recommendations");
        // CacheDataCallback turns the task's result into message 0 with the data map, or into
        // message 1 on failure.
        loadTask = new HomePageDataTask(context,params,new CacheDataCallback(this)).execute();
    }

    public void setLoading(boolean loading){
        // Null before createView has run, so earlier calls have no effect.
        if (progressView != null){
            if (loading){
                progressView.setVisibility(View.VISIBLE);
            }else{
                progressView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task is cancelled and the banner loop stopped; other messages already queued on the
        // handler are not removed.
        if (loadTask != null){
            loadTask.cancel(true);
        }
        handler.removeMessages(4);
    }
}
