/*
 * Lists the travel notes of one recommendation, named by the "Id" extra, page by page with
 * pull-to-refresh. During setup, a RefreshRunnable is posted for 100 ms later and a RefreshHandler
 * is attached to the refresh layout. loadData2 requests page currentPage with ten items, and the
 * response goes to TravelNoteListCallback. Item clicks and scrolling are handled by separate
 * listener classes that are given this activity.
 */
package com.renrolin.upintech.home.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.home.adapter.RecommendItemAdapter;
import com.renrolin.upintech.home.bean.Recomments;
import com.renrolin.upintech.home.task.MoreInfoTask;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 全部“游记列表”界面
 */

@EActivity(R.layout.activity_travel_list)
public class TravelNoteListActivity extends BaseActivity {

    // 页标题
    @ViewById(R.id.tvtitle)
    TextView titleView;
    // 返回按钮
    @ViewById(R.id.imgcontrol)
    ImageButton backButton;

    // 列表
    @ViewById(R.id.activitytravellist_mlvtravelnotelist)
    ListView listView;
    // 列表适配器
    RecommendItemAdapter adapter;
    List<Recomments.RecommendedItemsEntity> recommendedItems;

    // 下啦刷新
    @ViewById(R.id.refresh_store_cabinet)
    PtrFrameLayout refreshLayout;

    /**
     * Page number sent by loadData2; starts at 1.
     */
    int currentPage = 1;
    int scrollPosition = -1;

    /**
     * Handler(Callback) binds to the main looper here, so TravelNoteListHandler handles its
     * messages on the UI thread.
     */
    Handler handler = new Handler(new TravelNoteListHandler(this));

    // 初始化视图
    @AfterViews
    @Override
    protected void initView() {
        initTitleBar();
        initRefresh();

        // Click and scroll handling live in separate classes that receive this activity.
        listView.setOnItemClickListener(new TravelNoteItemClickListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    protected void initData(Intent intent) {
    }

    @Override
    protected void handleResult(Intent intent) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.imgcontrol:
                finish();
                break;
        }
    }

    private void initTitleBar() {
        titleView.setText("全部游记");

        backButton.setOnClickListener(this);
    }

    private void initRefresh() {
        // 添加下拉刷新支持
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // False means the refresh starts on release rather than while pulling, and the header
        // stays visible while the refresh runs.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // Because the runnable is delayed by 100 ms, the PtrHandler set on the next line is
        // already attached when it runs.
        refreshLayout.postDelayed(new RefreshRunnable(this), 100);
        refreshLayout.setPtrHandler(new RefreshHandler(this));
    }

    // 加载游记列表
    final void loadData2() {
        Logger.info("TravelNoteListActivity", "loadData()");
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("size", 10);
        // The Id extra is read at call time; a missing extra puts "null" into the path.
        MoreInfoTask task = new MoreInfoTask("http://web.travel-app.example/recommendations/" + getIntent().getStringExtra("Id") + "/items", params, null, new TravelNoteListCallback(this));
        task.execute();

    }


}
