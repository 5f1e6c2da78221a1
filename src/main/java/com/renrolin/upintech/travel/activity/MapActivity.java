/*
 * Shows one day of a trip on a Baidu map. The trip and day index arrive as intent extras, and each
 * of that day's POIs becomes a blue pin whose title holds its list index. The map is centred on
 * the first POI with a zoom picked from the POI count. Tapping a pin turns it red, stores it as
 * selectedPoi and fills the bottom card, and tapping the card opens the POI details screen. A
 * horizontal strip lists one "第N天" title per trip day. The location client is set up at creation
 * but started only from the locate button.
 */
package com.renrolin.upintech.travel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.DensityUtil;
import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.poi.activity.POIDetailsActivity_;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.ui.PoiView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:显示行程地图
 */
public class MapActivity extends Activity implements View.OnClickListener,BaiduMap.OnMarkerClickListener {
    private MapView mapView;
    private LinearLayout poiCardLayout;
    private ImageButton backButton,closeButton;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecycleAdapter adapter;
    private BaiduMap baiduMap;
    private RelativeLayout locateLayout;
    private PoiView poiView;
    /**
     * Day titles for the horizontal strip; stays null unless a trip and a non-negative day arrive
     * in the intent, and then the adapter shows no items.
     */
    private List<String> dayTitles;
    /**
     * Each addMarkers call appends its MarkerOptions here; clearing the map does not empty this
     * list.
     */
    private List<MarkerOptions> markerOptions=new ArrayList<>();
    /**
     * The pin currently drawn red; null until the first pin tap. Its title is the index of its POI
     * in the current day's list.
     */
    private Marker selectedMarker;
    /**
     * Red icon for the selected pin, and blue icon for a previously selected pin when it is
     * redrawn; both are created in applyIntent.
     */
    private BitmapDescriptor selectedIcon,defaultIcon;
    private ImageLoader imageLoader;
    TripInfo tripInfo;
    /**
     * POI behind the selected pin; the card and the details click both read it.
     */
    PoiInfo selectedPoi;
    /**
     * Index into tripInfo.dayintrips of the day on the map; onMarkerClick and moveMapTo look POIs
     * up through it, so it must match the day whose pins are drawn.
     */
    int dayIndex;
    private BDLocationListener locationListener = new MapLocationListener(this);
    LocationClient locationClient;
    Handler handler=new Handler(new LocationMessageHandler(this));
    /**
     * Loading dialog shown each time locating is started from the locate button.
     */
    Dialog locatingDialog;

    @Override
    protected void onCreate(Bundle savedInsranceState) {
        super.onCreate(savedInsranceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_travel_map);
        // The client must exist before initLocationOption applies options to it; registering the
        // listener here does not start locating.
        locationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        locationClient.registerLocationListener(locationListener);//注册监听函数
        initViews();
        initLocationOption();
    }

    private void initViews() {
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        backButton=(ImageButton) findViewById(R.id.button_back);
        poiView=(PoiView) findViewById(R.id.poi_view);
        poiCardLayout=(LinearLayout) findViewById(R.id.layout_card);
        closeButton=(ImageButton)findViewById(R.id.button_close);
        locateLayout=(RelativeLayout) findViewById(R.id.location_layout);
        //定位地图
        mapView=(MapView)findViewById(R.id.map_view);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap=mapView.getMap();
        locatingDialog= DialogUtils.createLoadingDialog(this, "正在定位,请稍等");
        imageLoader=ImageLoader.getInstance();
        locateLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        poiView.setOnClickListener(this);
        poiCardLayout.setOnClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        //显示某天路线
        Intent intent=getIntent();
        // applyIntent runs before initRecyclerView because it fills dayTitles, which the adapter
        // receives when it is created.
        if (intent!=null){
            applyIntent(intent);
        }
        initRecyclerView();
        // The card starts hidden and appears on the first pin tap.
        setPoiCardVisible(false);
        // Child 1 of the map view is hidden only when it is an ImageView or ZoomControls; any
        // other child in that slot is left alone.
        View zoom=mapView.getChildAt(1);
        if (zoom != null && (zoom instanceof ImageView||zoom instanceof ZoomControls))
            zoom.setVisibility(View.INVISIBLE);
    }

    private void applyIntent(Intent intent) {
        defaultIcon= BitmapDescriptorFactory.fromResource(R.drawable.pin_blue);
        selectedIcon=BitmapDescriptorFactory.fromResource(R.drawable.pin_red);
        // tripInfo stays null without a "trip" extra, and then no day is drawn and no titles are
        // built.
        tripInfo=(TripInfo)intent.getSerializableExtra("trip");
        // The default of -1 means no day. A day is drawn only when the value is 0 or greater.
        dayIndex=intent.getIntExtra("day",-1);
        // showDay gets the same index as the field, which moveMapTo relies on for its zoom. Titles
        // follow the trip's day count, so 3 days give 第一天, 第二天, 第三天.
        if (tripInfo!=null&&dayIndex>=0){
            showDay(dayIndex);
            if (tripInfo.dayintrips!=null)
                dayTitles=buildDayTitles(tripInfo.dayintrips.size());
        }
    }

    /**
     * 设置显示天数控件布局属性
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter=new RecycleAdapter(this,dayTitles);
        recyclerView.setAdapter(adapter);
        // Tapping a day title passes its adapter position to MapPoiSelectListener, which holds
        // this activity.
        adapter.setOnItemClickListener(new MapPoiSelectListener(this));
    }

    /**
     * 初始化客户端参数配置
     */
    private void initLocationOption() {
        //定义一个配置类，用于对定位client端进行参数配置
        LocationClientOption option=new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式
        option.setCoorType("bd09ll");//设置返回值为百度经纬度坐标系格式
        option.setScanSpan(1000);//设置定位结果回调时间间隔
        option.setIsNeedAddress(true);//设置是否需要地址
        option.setOpenGps(true);//设置是否打开Gps
        option.setIgnoreKillProcess(false);//设置客户端是否服务结束时是否杀死Service
        option.SetIgnoreCacheException(false);//设置是否搜集CrashLog
        // These options take effect once locationClient.start() runs from the locate button; until
        // then no location results arrive.
        locationClient.setLocOption(option);
    }

    /**
     * 显示某天的行程地图
     * @param dayIndex 0~总天数-1
     * @return false if the day has no poi
     */
    final boolean showDay(int dayIndex){
        // Requires tripInfo and its dayintrips to be non-null. An index outside the trip returns
        // true and leaves the map unchanged, so true does not mean pins were drawn.
        if (dayIndex<0||dayIndex>=tripInfo.dayintrips.size())
            return true;
        // getDayPois gives null for a missing or empty POI list; both cases clear the map and
        // return false.
        List<PoiInfo> pois=getDayPois(tripInfo, dayIndex);
        if (pois==null||pois.isEmpty()){
            //没有poi则清除地图上的标记
            baiduMap.clear();
            return false;
        }
        addMarkers(pois);
        return true;
    }
    /**
     * 为给定poi列表创建marker
     * @param pois 所有的poi
     */
    private void addMarkers(@NonNull List<PoiInfo> pois){
        if (pois!=null){
            // A new blue descriptor from the same resource as defaultIcon.
            BitmapDescriptor bitmapDescriptor=BitmapDescriptorFactory.fromResource(R.drawable.pin_blue);
            //先清空地图
            baiduMap.clear();
            //保存视图中心点
            LatLng latLngCenter=null;
            // Each POI in list order gets a blue pin; the first one's position becomes the centre
            // passed to moveMapTo with zoom -1.
            for (int i=0;i<pois.size();i++){
                PoiInfo poiItem=pois.get(i);
                MarkerOptions markerOption=new MarkerOptions();
                Logger.debug("MapActivity", "mark: " + poiItem.cn_title);
                LatLng latLng=new LatLng(poiItem.latitude,poiItem.longitude);
                markerOption.icon(bitmapDescriptor).position(latLng).perspective(true);
                // The title stores the POI's index as text; onMarkerClick parses it back, so the
                // indexes must follow the order of the day's pois list.
                markerOption.title(String.valueOf(i));
                //标记视图地图中心点
                if (latLngCenter==null){
                    latLngCenter=latLng;
                }
                baiduMap.addOverlay(markerOption);
                markerOptions.add(markerOption);
            }
            //移动地图到第一个点
            moveMapTo(latLngCenter,-1);
        }
    }
    /**
     * Centres the map on latLngCenter at the given zoom level; -1 asks for a level chosen from the
     * current day's POI count. Any other value is used as given.
     */
    void moveMapTo(LatLng latLngCenter, int zoom) {
        // The count comes from the field dayIndex, not from the list just drawn. Fewer than 5 POIs
        // give 12, 5 to 7 give 10, and 8 or more give 8, so 6 POIs give 10.
        if (zoom==-1){
            //调整缩放级别为可容纳全部poi点
            DayInTrip dayInTrip=tripInfo.dayintrips.get(dayIndex);
            if (dayInTrip.pois.size()<5)
                zoom=12;
            else if (dayInTrip.pois.size()<8)
                zoom=10;
            else {
                zoom=8;
            }
        }
        MapStatus.Builder statusBuilder=new MapStatus.Builder();
        statusBuilder.target(latLngCenter).zoom(zoom);
        // Target and zoom are applied together in one status update.
        MapStatusUpdate statusUpdate=MapStatusUpdateFactory.newMapStatus(statusBuilder.build());
        baiduMap.setMapStatus(statusUpdate);
        mapView.refreshDrawableState();
    }

    /**
     * 得到某天的所有pois
     * @param tripInfo 行程
     * @param dayIndex 0-总天数-1
     * @return pois
     */
    private List<PoiInfo> getDayPois(@NonNull TripInfo tripInfo, int dayIndex){
        // Returns null for a null trip, an index outside 0 to size-1, or a day whose pois is null
        // or empty, so callers need only a null check.
        if (tripInfo!=null && dayIndex>=0 && dayIndex<tripInfo.dayintrips.size()){
            DayInTrip dayInTrip=tripInfo.dayintrips.get(dayIndex);
            if (dayInTrip.pois!=null&&dayInTrip.pois.size()>0)
                return dayInTrip.pois;
        }
        return null;
    }

    /**
     * Builds "第N天" for N from 1 to dates; zero or a negative count gives an empty list. Each digit
     * becomes a numeral, then place words are inserted from the right. For example, 12 gives "一二",
     * then "" at position 2 and "十" at position 1, which gives "一十二"; the leading "一" of 10-19 and
     * the trailing "零" of 10, 20... are dropped, so the title is "第十二天".
     */
    public List<String> buildDayTitles(int dates) {
        // A new list on each call, so repeated calls do not pile up titles.
        List<String> dayTitles=new ArrayList<>();
        String []chineseNum=new String[]{"零","一","二","三","四","五","六","七","八","九"};//汉字的数字
        String []chineseBit=new String[]{"","十","百","千","万","十","百","千","亿"};//对应位置的汉字位数
        for (int i=1;i<=dates;i++){
            String goDate=String.valueOf(i);
            StringBuffer nums=new StringBuffer();//先把传过来的日期转换成汉字
            // Each decimal digit of i maps to its numeral by value, so 12 becomes 一二.
            for (int j=0;j<goDate.length();j++){
                nums=nums.append(chineseNum[Integer.parseInt(String.valueOf(goDate.charAt(j)))]);
            }
            int lenths=String.valueOf(nums).length();//转换后的位数

            int index=0;
            // Inserting from the right keeps the positions on the left valid. Each numeral is
            // followed by the place word for its distance from the end, so 20 becomes 二十零 before
            // the trailing 零 is dropped.
            while (lenths>0){

                nums=nums.insert(lenths, chineseBit[index]);
                index++;
                lenths--;
            }
            if (i>=10 && i<20)
                nums.deleteCharAt(0);//"一十X"只保留"十X"
            if (i>=10 && i%10==0)
                nums.deleteCharAt(nums.length()-1);//去掉末尾的"零"
            dayTitles.add("第"+nums+"天");
        }
        return dayTitles;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_back:
            case R.id.button_close:
                finish();
                break;
            // Each tap on the locate area starts the client, which reports through
            // locationListener, and shows the loading dialog.
            case R.id.location_layout:
                locationClient.start();
                locatingDialog.show();
                break;
            case R.id.poi_view:
                //跳转Poi界面查看详情
                if (selectedPoi!=null){
                    Intent intent=new Intent(this,POIDetailsActivity_.class);
                    intent.putExtra("Id",selectedPoi.id);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The pin title is the POI's index in the current day's list, as set in addMarkers.
        int position=Integer.valueOf(marker.getTitle());
        //设置选择poi
        selectedPoi = tripInfo.dayintrips.get(dayIndex).pois.get(position);
        LatLng latLng = new LatLng(selectedPoi.latitude, selectedPoi.longitude);
        Logger.debug("MapActivity", "click: " + selectedPoi.cn_title);
        // With no earlier selection, the tapped pin turns red. A different earlier pin is swapped
        // back to blue. Tapping the selected pin again changes no icon.
        if (selectedMarker!=null){
            //获得上一个选中的marker
            int oldPosition=Integer.valueOf(selectedMarker.getTitle());
            if (position != oldPosition) {
                marker.setIcon(selectedIcon);
                //将上一个选中的marker设为默认模式
                MarkerOptions markerOption = new MarkerOptions();
                PoiInfo poiItem = tripInfo.dayintrips.get(dayIndex).pois.get(oldPosition);
                LatLng latLng2 = new LatLng(poiItem.latitude, poiItem.longitude);
                markerOption.icon(defaultIcon).position(latLng2).perspective(true);
                markerOption.title(String.valueOf(oldPosition));
                baiduMap.addOverlay(markerOption);
                selectedMarker.remove();
                //记录被选中的marker
                selectedMarker = marker;
            }
        }else {
            //设置点击marker的图标为红色
            LatLng latLng2 = new LatLng(selectedPoi.latitude, selectedPoi.longitude);
            selectedMarker = marker;
            selectedMarker.setIcon(selectedIcon);
        }
        // The card is shown on every tap, including a tap on the pin that is already selected.
        setPoiCardVisible(true);
        return false;
    }

    void setPoiCardVisible(boolean visible){
        if (visible){
            poiCardLayout.setVisibility(View.VISIBLE);
            // With no selection the card is shown without updating its name or image.
            if (selectedPoi!=null){
                // Only the first image URL is loaded as the thumbnail; with none, the thumbnail
                // view keeps whatever it showed last.
                if (selectedPoi.image_urls!=null&&selectedPoi.image_urls.length>0){
                    String thumbNail=selectedPoi.image_urls[0];
                    imageLoader.displayImage(thumbNail,poiView.getImgThumbnail());
                }
                poiView.setPoiName(selectedPoi.cn_title);
            }
        }else {
            poiCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts Baidu Map navigation between two named points. If the map app does not support it,
     * the stack trace is printed and nothing else happens.
     */
    public void openNavigation(LatLng startLatLng,LatLng endLatLng,String startName,String endName){
        NaviParaOption paraOption=new NaviParaOption();
        paraOption.startPoint(startLatLng).endPoint(endLatLng).startName(startName).endName(endName);
        try {
            BaiduMapNavigation.openBaiduMapNavi(paraOption, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        //activity 恢复时同时恢复地图控制器
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //activity 暂停时同时暂停地图控制器
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //activity 销毁时同时销毁地图控制器
        mapView.onDestroy();
        // Stopping the client ends the location updates started by the locate button.
        locationClient.stop();
    }
    /**
     * Adapter for the day-title strip. It is also the click listener of every item view and
     * forwards each click by position.
     */
    static class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> implements View.OnClickListener {

        final MapActivity activity;
        private List<String> days;
        private OnPositionSelectedListener itemClickListener;
        /**
         * days may be null, which getItemCount treats as no items.
         */
        public RecycleAdapter(MapActivity activity,List days) {
            this.activity=activity;
            this.days = days;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView v=new TextView(activity);
            // Each item is a white, centred label 100 by 40 dp with 5 dp padding; DensityUtil
            // converts the sizes to pixels.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 100), DensityUtil.dip2px(activity, 40));
            v.setLayoutParams(params);
            v.setTextSize(16);
            v.setGravity(Gravity.CENTER);
            int padding=DensityUtil.dip2px(activity,5);
            v.setPadding(padding,padding,padding,padding);
            v.setTextColor(Color.WHITE);
            v.setBackgroundResource(R.drawable.hotel_list_today_background);
            v.setGravity(Gravity.CENTER);
            v.setOnClickListener(this);

            ViewHolder vh = new ViewHolder(this,v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.textView.setText(days.get(position));
            // The position is stored in the tag so the shared onClick can tell which item was
            // tapped.
            holder.textView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return days == null ? 0 : days.size();
        }

        @Override
        public void onClick(View v) {
            // Reads the tag set in onBindViewHolder. itemClickListener must already be set, which
            // initRecyclerView does right after creating the adapter.
            int position=(Integer)v.getTag();
            itemClickListener.onPositionSelected(v,position);
        }

        public void setOnItemClickListener(OnPositionSelectedListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Holds the label view and the adapter that built it.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            final RecycleAdapter adapter;

            public ViewHolder(RecycleAdapter adapter, TextView v) {
                super(v);
                this.adapter=adapter;
                textView = v;
            }
        }
    }
}
