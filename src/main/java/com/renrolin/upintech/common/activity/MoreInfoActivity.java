/*
 * Shows a grid of recommendations for one item. initView reads the item id and title from the
 * launching intent, shows the progress layout, starts a MoreInfoTask whose callback is given this
 * activity, and then attaches an item-click listener. openRecommendation turns a tapped entry of
 * recommendedItems into an implicit intent for a country, city or POI screen. The show and hide
 * methods each change the visibility of one layout only.
 */
package com.renrolin.upintech.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.home.bean.Recomments;
import com.renrolin.upintech.home.task.MoreInfoTask;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.common_more_info_activity)
public class MoreInfoActivity extends BaseActivity {

    @ViewById(R.id.more_info_close)
    Button backButton;
    @ViewById(R.id.more_info_title)
    TextView titleView;
    @ViewById(R.id.more_info_recommendations)
    GridView recommendationList;
    @ViewById(R.id.progress)
    RelativeLayout progressLayout;
    @ViewById(R.id.content)
    RelativeLayout contentLayout;
    @ViewById(R.id.empty)
    RelativeLayout emptyLayout;

    /**
     * Read from the "Id" extra. If that extra is missing, the field stays null and the string
     * concatenation puts "null" into the request path.
     */
    private String itemId;
    private String itemTitle;

    /**
     * Starts empty. openRecommendation indexes into it by grid position, so its order has to match
     * what the grid shows.
     */
    List<Recomments.RecommendedItemsEntity> recommendedItems = new ArrayList<>();
    Handler handler = new Handler(new MoreInfoHandler(this));

    @AfterViews
    @Override
    protected void initView() {
        // initData has to run before the task is built, because the request path uses itemId and
        // initData also sets the title.
        initData(getIntent());

        backButton.setOnClickListener(this);

        showProgress();
        // The request path is built from itemId. The two null arguments pass nothing else to the
        // task.
        new MoreInfoTask("http://web.tripguide.example/recommendations/" + itemId + "/items", null, null, new MoreInfoDataCallback(this)).execute();

        recommendationList.setOnItemClickListener(new MoreInfoItemClickListener(this));
    }

    @Override
    protected void initData(Intent intent) {
        itemId = intent.getStringExtra("Id");
        itemTitle = intent.getStringExtra("Title");
        titleView.setText(itemTitle);
    }

    @Override
    protected void handleResult(Intent result) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_info_close:
                finish();
                break;
        }
    }

    /**
     * position indexes recommendedItems directly, so an out-of-range position throws
     * IndexOutOfBoundsException and a null type throws on equals. For "country" or "city" the
     * entry's cn_title is also passed as "parent". Any other type goes to the POI details action.
     * Every branch passes the object's id as "Id". For example, type "city" yields the city action
     * with both "parent" and "Id" set.
     */
    void openRecommendation(int position) {
        Intent intent = new Intent();
        if (recommendedItems.get(position).type.equals("country")) {
            intent.setAction("search.activity.CountryActivity");
            intent.putExtra("parent", recommendedItems.get(position).object.cn_title);
        } else if (recommendedItems.get(position).type.equals("city")) {
            intent.setAction("search.activity.CityActivity");
            intent.putExtra("parent", recommendedItems.get(position).object.cn_title);
        } else {
            intent.setAction("common.activity.POIDetailsActivity");
        }

        intent.putExtra("Id", recommendedItems.get(position).object.id);
        startActivity(intent);
    }

    /**
     * These setters are independent: showing one layout does not hide another, so a switch between
     * states needs a pair of calls, such as hideProgress followed by showContentView.
     */
    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void showContentView() {
        contentLayout.setVisibility(View.VISIBLE);
    }

}
