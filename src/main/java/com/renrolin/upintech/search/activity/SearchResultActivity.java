/*
 * Shows search results for the SearchValue extra as tabs in a ViewPager, with loading, empty and
 * network-error panels. After the views are bound, it checks the network and either starts
 * SearchTask or shows the error view. SearchDataListener fills tabTitles and tabFragments and
 * posts to uiHandler, whose SearchResultHandler builds the pager or switches panels. The filter
 * button opens the filter panel, and back or a touch on the panel closes it. Confirmed filters
 * reach filterCallback through FilterChangeListener.
 */
package com.renrolin.upintech.search.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentActivity;
import com.renrolin.upintech.common.util.NetworkUtil;
import com.renrolin.upintech.search.bean.RequestFilter;
import com.renrolin.upintech.search.request.SearchTask;
import com.renrolin.upintech.search.ui.SearchFilter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_result)
public class SearchResultActivity extends BaseFragmentActivity {
    @ViewById(R.id.iv_back)
    ImageView backButton;

    @ViewById(R.id.indicator_tab)
    TabPageIndicator tabIndicator;

    @ViewById(R.id.view_pager)
    ViewPager viewPager;

    @ViewById(R.id.btn_filter)
    Button filterButton;
    @ViewById(R.id.filter_panel)
    RelativeLayout filterPanel;
    @ViewById(R.id.tv_search_title)
    TextView titleText;
    @ViewById(R.id.search_filter)
    SearchFilter searchFilter;
    @ViewById(R.id.search_result_panel)
    RelativeLayout resultPanel;

    @ViewById(R.id.loading_panel)
    RelativeLayout loadingView;
    @ViewById(R.id.empty_indicator)
    RelativeLayout emptyView;
    @ViewById(R.id.network_error_indicator)
    RelativeLayout networkErrorView;

    public String searchValue;
    /**
     * Parallel lists filled by SearchDataListener: title i labels fragment i in the pager adapter.
     */
    List<String> tabTitles = new ArrayList<>();
    List<Fragment> tabFragments = new ArrayList<>();
    SearchFilterCallback filterCallback;
    /**
     * Every field starts as null until a filter is confirmed through FilterChangeListener.
     */
    RequestFilter requestFilter = new RequestFilter(null, null, null, null, null);
    /**
     * A Handler built without a Looper uses the constructing thread's looper, so
     * SearchResultHandler runs the posted messages on the thread that created the activity.
     */
    Handler uiHandler = new Handler(new SearchResultHandler(this));

    @AfterViews
    @Override
    protected void initView() {
        // Example: SearchValue 北京 shows 北京的搜索结果; without the extra, string concatenation shows
        // null的搜索结果.
        searchValue = getIntent().getStringExtra("SearchValue");
        titleText.setText(searchValue + "的搜索结果");
        // Without a network no request is sent and only the error view is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showLoading();
            loadSearchResults();
        } else {
            showNetworkError();
        }
        backButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        // A touch on the panel hides it, while touches on the filter itself are consumed by
        // ConsumeTouchListener.
        filterPanel.setOnTouchListener(new HideResultsTouchListener(this));
        searchFilter.bindListeners();
        searchFilter.setOnTouchListener(new ConsumeTouchListener(this));
        searchFilter.setOnConfirmListener(new FilterChangeListener(this));
    }

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void handleResult(Intent data) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the filter button and the back arrow are handled; the back arrow follows the same
        // rule as onBackPressed.
        switch (v.getId()) {
            case R.id.btn_filter:
                filterPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:
                //如果筛选面板正在显示，先关闭面板
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Also runs when the window attaches, after initView; the loading panel is not shown over
        // the network-error view.
        if (networkErrorView.getVisibility() != View.VISIBLE) {
            showLoading();
        }
    }

    /**
     * Asks for page 1 with size 1 as query parameters and sends the search text under searchQuery;
     * SearchDataListener receives the outcome.
     */
    private void loadSearchResults() {
        Map<String, Object> querys = new HashMap<String, Object>();
        querys.put("page", 1);
        querys.put("size", 1);


        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("searchQuery", searchValue);

        SearchTask t = new SearchTask("http://api.example/search", querys, datas, new SearchDataListener(this));
        t.execute();

    }

    public void setFilterButtonVisible(Boolean visible) {
        if (visible) {
            filterButton.setVisibility(View.VISIBLE);
        } else {
            filterButton.setVisibility(View.GONE);
            filterPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        //如果筛选面板正在显示，先关闭面板
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.INVISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Setting a callback also closes the panel; later confirmed filters go to this callback, and
     * setting null stops the forwarding.
     */
    public void setFilterCallback(SearchFilterCallback callback) {
        filterCallback = callback;
        filterPanel.setVisibility(View.INVISIBLE);
    }

    public void hideFilterPanel() {
        filterPanel.setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Does not hide the loading panel; SearchResultHandler hides it before calling this.
     */
    public void showNetworkError() {
        networkErrorView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

}
