/*
 * Screen that lists a city's POIs in tabs, driven entirely by the starting intent. It supplies the
 * tab titles, the starting tab, the city id and the title. initView maps each known title to a
 * city fragment, hands titles and fragments to a CityPoiAdapter behind the ViewPager, and links
 * the TabPageIndicator to that pager. The back button finishes the activity.
 */
package com.renrolin.upintech.poi.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentActivity;
import com.renrolin.upintech.poi.adapter.CityPoiAdapter;
import com.renrolin.upintech.poi.fragment.CityFoodFragment;
import com.renrolin.upintech.poi.fragment.CityPlayFragment;
import com.renrolin.upintech.poi.fragment.CityShoppingFragment;
import com.renrolin.upintech.poi.fragment.CitySightFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 查看城市所有了类型的POI列表
 *
 */
@EActivity(R.layout.activity_citypoi)
public class MorePoiInCityActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private Button backButton;
    public String cityId;
    public String title;
    private TextView titleView;
    /**
     * tabTitles and fragments line up index by index only while every title is one of the four
     * known names; an unknown title adds a tab title but no fragment.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    @AfterViews
    @Override
    protected void initView() {

        backButton= (Button)findViewById(R.id.backBtn_cpt);
        tabIndicator = (TabPageIndicator) findViewById(R.id.city_poi_tabIndicator);
        viewPager = (ViewPager) findViewById(R.id.city_poi_viewPage);
        titleView= (TextView) findViewById(R.id.tv_cpt_title);

        // getStringArrayListExtra returns null when "tabTitle" is absent, and addAll(null) throws,
        // so callers must always send this extra.
        tabTitles.addAll(getIntent().getStringArrayListExtra("tabTitle"));
        // Example: titles [景点, 购物] give a CitySightFragment at index 0 and a CityShoppingFragment
        // at index 1, matching the adapter's two titles.
        for (String title : tabTitles) {
            if (title.equals("景点")) {
                fragments.add(new CitySightFragment());
            } else if (title.equals("美食")) {
                fragments.add(new CityFoodFragment());
            } else if (title.equals("购物")) {
                fragments.add(new CityShoppingFragment());
            } else if (title.equals("玩乐")) {
                fragments.add(new CityPlayFragment());
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        CityPoiAdapter adapter = new CityPoiAdapter(fragmentManager);
        adapter.setTitles(tabTitles);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        tabIndicator.setViewPager(viewPager);

        // "beginId" picks the starting tab and defaults to 0, the first tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("beginId",0));
        cityId =getIntent().getStringExtra("Id");
        title=getIntent().getStringExtra("title");
        titleView.setText(title);

        // The activity itself is the listener; onClick matches the button by its id.
        backButton.setOnClickListener(this);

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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backBtn_cpt:
                finish();
                break;
        }

    }
}
