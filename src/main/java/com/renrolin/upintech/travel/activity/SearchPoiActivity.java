/*
 * Lets the user pick POIs for a trip in one city. The intent gives the day count and city, the
 * header shows the city with the first "(第N天)" title, and a search for the city is sent once the
 * views are bound. Tapping the header opens a full-size popup with a list, and tapping its blank
 * area closes it. Confirming posts poiLists, wrapped in IndexedValue with index 0, on the default
 * EventBus and closes the screen; on destroy, each fragment in fragments is unregistered from that
 * bus.
 */
package com.renrolin.upintech.travel.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentActivity;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.search.request.SearchTask;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.model.IndexedValue;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能:从各个地区搜索poi点填充行程
 */
@EActivity(R.layout.activity_search_poi)
public  class SearchPoiActivity extends BaseFragmentActivity {

    @ViewById(R.id.button_back)
    Button backButton;
    @ViewById(R.id.text_city_day)
    TextView cityDayText;
    @ViewById(R.id.text_confirm)
    TextView confirmButton;
    @ViewById(R.id.tabPageIndicator_searchPOI)
    TabPageIndicator tabIndicator;
    @ViewById(R.id.viewPager_searchPOI)
    ViewPager viewPager;

    PopupWindow dayPopup;
    /**
     * Filled by buildDayTitles, which appends, so each call adds to the earlier titles.
     */
    List<String> dayTitles=new ArrayList<>();
    String city;
    List<String> tabTitles=new ArrayList<>();
    List<Fragment> fragments=new ArrayList<>();
    /**
     * Sent as a whole to EventBus subscribers when the user confirms.
     */
    public List<List<PoiInfo>> poiLists=new ArrayList<>();
    Handler handler=new Handler(new SearchPoiMessageHandler(this));

    /**
     * Runs once the annotated views are bound. initData goes first so that city is set before
     * requestSearch reads it.
     */
    @AfterViews
    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent!=null)
            initData(intent);
        tabIndicator.setVisibility(View.GONE);
        cityDayText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        requestSearch();
        setupPopup();
    }

    @Override
    protected void initData(Intent intent) {
        // A missing "date" gives -1, which builds no titles; the header's dayTitles.get(0) needs a
        // count of at least 1.
        int date= intent.getIntExtra("date", -1);
        buildDayTitles(date);
        city=intent.getStringExtra("city");
        // For example, a city with 2 days shows the city name followed by (第一天).
        cityDayText.setText(city + dayTitles.get(0));
        Logger.debug("SearchPoiActivity", "data: " + date + ", City: " + city);
    }

    @Override
    protected void handleResult(Intent result) {
    }

    @Override
    protected void handleIntent(Intent intent) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_back:
                finish();
                break;
            case R.id.text_city_day:
                // The popup drops down below the header label.
                dayPopup.showAsDropDown(cityDayText);
                break;
            case R.id.text_confirm:
                // Subscribers receive every list in poiLists at once, tagged with 0.
                EventBus.getDefault().post(new IndexedValue(0,poiLists));
                finish();
                break;
        }
    }
    private void setupPopup() {
        View popupMenu=getLayoutInflater().inflate(R.layout.popup_search_poi,null,false);
        // Full-width, full-height popup. setFocusable(false) below overrides the constructor's
        // focusable true.
        dayPopup = new PopupWindow(popupMenu, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT, true);
        dayPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.complain_pop_background));
        dayPopup.setTouchable(true);
        dayPopup.setFocusable(false);
        // Touches go first to SearchPoiTouchListener, which holds this activity.
        dayPopup.setTouchInterceptor(new SearchPoiTouchListener(this));
        ListView listView =(ListView)popupMenu.findViewById(R.id.listview_poi);
        LinearLayout blankLayout=(LinearLayout)popupMenu.findViewById(R.id.blank_layout);

        PoiNameAdapter menuAdapter=new PoiNameAdapter(this,this);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new PoiItemClickListener(this));
        // Tapping the blank area around the list closes the popup.
        blankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayPopup.dismiss();
            }
        });

    }

    /**
     * 按城市请求搜索
     */
    private void requestSearch() {
        // The query parameters ask for page 1 with size 1; the city goes in the second map as
        // searchQuery, and PoiCategoryCallback receives the result.
        Map<String,Object> queryParams=new HashMap<>();
        queryParams.put("page", 1);
        queryParams.put("size", 1);
        Map<String,Object> params=new HashMap<>();
        params.put("searchQuery", city);
        SearchTask searchTask=new SearchTask("http://web.tripplanner.example/search",queryParams,params,new PoiCategoryCallback(this));
        searchTask.execute();
    }

    /**
     * 生成"第X天"的集合
     * @param dates 总天数
     */
    public void buildDayTitles(int dates) {
        String []chineseNum=new String[]{"零","一","二","三","四","五","六","七","八","九"};//汉字的数字
        String []chineseBit=new String[]{"","十","百","千","万","十","百","千","亿"};//对应位置的汉字位数
        for (int i=1;i<=dates;i++){
            String goDate=String.valueOf(i);
            StringBuffer nums=new StringBuffer();//先把传过来的日期转换成汉字
            for (int j=0;j<goDate.length();j++){
                nums=nums.append(chineseNum[Integer.parseInt(String.valueOf(goDate.charAt(j)))]);
            }
            int lenths=String.valueOf(nums).length();//转换后的位数

            int index=0;
            while (lenths>0){

                nums=nums.insert(lenths, chineseBit[index]);
                index++;
                lenths--;
            }
            if (i>=10 && i<20)
                nums.deleteCharAt(0);//"一十X"只保留"十X"
            if (i>=10 && i%10==0)
                nums.deleteCharAt(nums.length()-1);//去掉末尾的"零"
            dayTitles.add("(第"+nums+"天)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the fragments held in this list are unregistered.
        for (int i=0;i<fragments.size();i++)
             EventBus.getDefault().unregister(fragments.get(i));
    }
}
