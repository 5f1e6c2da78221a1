/*
 * Builds the search start page, made of a grid of hot words and a list of past searches. Hot words
 * come from the local store's cached "hotWord" JSON array, or from a network request when nothing
 * is cached. History is read from the "Search_History" preference. Both paths hand off to the
 * fragment's handler, which runs SearchHandlerCallback, with message 0 for hot words and 1 for
 * history, each after a 20 ms delay.
 */
package com.renrolin.upintech.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.DensityUtil;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.LocalTodoStore;
import com.renrolin.upintech.common.util.PreferenceHelper;
import com.renrolin.upintech.search.adapter.SearchHistoryAdapter;
import com.renrolin.upintech.search.bean.HotWordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchFragment extends BaseFragment {

    private TextView clearHistoryButton;
    ListView historyList;
    GridView hotWordGrid;

    List<HotWordBean> hotWords = new ArrayList<>();
    List<String> historyWords = new ArrayList<>();

    SearchHistoryAdapter historyAdapter;
    Context activityContext;
    LocalTodoStore dataCache;
    Handler handler = new Handler(new SearchHandlerCallback(this));


    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_page, null);
            clearHistoryButton = (TextView) rootView.findViewById(R.id.clear_history);
            historyList = (ListView) rootView.findViewById(R.id.search_history);
            hotWordGrid = (GridView) rootView.findViewById(R.id.hotWordGrid);
            activityContext = getActivity();
            dataCache = LocalTodoStore.get(activityContext);
            // A cached array takes priority over the network: once "hotWord" is stored,
            // loadHotWords is not called from here.
            if (dataCache.getJsonArray("hotWord") != null) {
                try {
                    JSONArray array = dataCache.getJsonArray("hotWord");
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is turned back into a JSON string and parsed into a
                        // HotWordBean. A JSONException stops the loop and keeps the words parsed
                        // so far.
                        this.hotWords.add(JsonMapper.fromJson(array.get(i).toString(), HotWordBean.class));
                        handler.sendEmptyMessageDelayed(0, 20);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                loadHotWords();
            }
            historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
            hotWordGrid.setOnItemClickListener(new HotWordItemClickListener(this));
            clearHistoryButton.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle arguments) {
        // History is reread on every load, so the list reflects the preference as it is now. The
        // SearchDelayedLoader is queued on the list's message queue rather than run at once.
        loadHistory();
        historyList.post(new SearchDelayedLoader(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history:
                if(!historyWords.isEmpty()){
                    historyWords.clear();
                    historyAdapter.notifyDataSetChanged();
                    // Storing null under the key clears the saved history as well as the list on
                    // screen.
                    PreferenceHelper.putString(getActivity(), "Search_History", null);
                }
                break;
        }
    }

    public void loadHistory() {
        historyWords.clear();
        String history = PreferenceHelper.getString(getActivity(), "Search_History");
        // Stored entries are joined with "~~". For example, "paris~~rome" gives two history words.
        if (!"".equals(history)) {
            String[] array = history.split("~~");
            for (int i = 0; i < array.length; i++) {
                historyWords.add(array[i]);
            }
        } else {
            historyWords.clear();
        }
        // Message 1 is sent whether or not any history was found, so an empty history takes the
        // same path.
        handler.sendEmptyMessageDelayed(1, 20);
    }

    private void loadHotWords() {
        HttpUtils.getWithoutHeaders("http://api.travelapp.example/hotwords", null, new HotWordCallback(this));
    }

    /**
     * Sets the list's height to the sum of its row heights plus dividers, capped at 250 dp.
     */
    void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // The cap is tested on the row heights alone, without dividers. Three 100 px rows with 2
        // px dividers at density 2 give 300 px, or 150 dp, so the height becomes 300 + 2 * 2 = 304
        // px.
        if (DensityUtil.px2dip(getActivity(), totalHeight) > 250) {
            params.height = DensityUtil.dip2px(getActivity(), 250);
        } else {
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        }
        listView.setLayoutParams(params);
    }
}
