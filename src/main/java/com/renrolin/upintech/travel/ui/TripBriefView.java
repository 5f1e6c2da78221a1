/*
 * Card showing a trip's title, date range and background image, either counts or weather, and a
 * chat group entry with an unread count. Each of the three constructors inflates the layout into
 * this view and looks up its children, so every setter can be called right after construction.
 * setPoiCount and setWeather switch between two display modes by toggling visibility, and
 * whichever is called last decides what shows.
 */
package com.renrolin.upintech.travel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

/**
 * 游记简介界面
 *
 */
public class TripBriefView extends RelativeLayout{

	private TextView cityCountView;

	private TextView poiCountView;

	private TextView titleView;

	private TextView timeView;

	private ImageView imgBg;
	
	private RelativeLayout chatGroupLayout;
	
	private TextView weatherView;
	
	private TextView weatherDescView;
	
	private TextView weatherTempView;
	
	private TextView chatCountView;
	
	private TextView chatGroupNameView;

	private View contentView;

	public TripBriefView(Context context) {
		super(context);
		initView(context);
	}

	public TripBriefView(Context context,AttributeSet attrs){
		super(context,attrs);
		initView(context);
	}

	public TripBriefView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		// With attachToRoot true, inflate returns this view itself, so each lookup searches the
		// freshly inflated children.
		contentView = LayoutInflater.from(context).inflate(R.layout.traffic_triplcarddetail, this,true);
		cityCountView = (TextView) contentView.findViewById(R.id.tv_citys_count);
		poiCountView = (TextView) contentView.findViewById(R.id.tv_poi_count);
		titleView = (TextView) contentView.findViewById(R.id.tv_trip_title);
		timeView = (TextView) contentView.findViewById(R.id.tv_trip_day_range);
		imgBg = (ImageView) contentView.findViewById(R.id.img_bg);
		chatGroupLayout = (RelativeLayout) contentView.findViewById(R.id.groupChatRLyt);
		weatherView = (TextView) contentView.findViewById(R.id.tv_weather);
		weatherDescView = (TextView) contentView.findViewById(R.id.tv_weather_desc);
		weatherTempView = (TextView) contentView.findViewById(R.id.weather_title);
		chatCountView = (TextView) contentView.findViewById(R.id.tv_unread_message);
		chatGroupNameView = (TextView) contentView.findViewById(R.id.chatgroup_title);
	}

	/**
	 * Count mode: shows both counts and hides the weather text; the city count's text comes only
	 * from setCityCount.
	 */
	public void setPoiCount(int poiCount) {
		poiCountView.setText(String.valueOf(poiCount));
		poiCountView.setVisibility(View.VISIBLE);
		cityCountView.setVisibility(View.VISIBLE);
		weatherView.setVisibility(View.GONE);
	}

	/**
	 * Changes the text only; visibility is left to setPoiCount and setWeather.
	 */
	public void setCityCount(int cityCount) {
		cityCountView.setText(String.valueOf(cityCount));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTime(String time) {
		timeView.setText(time);
	}
	
	/**
	 * Returns the background view; nothing in this class sets an image on it.
	 */
	public ImageView getImgBg() {
		return imgBg;
	}
	
	public void setChatGrounpListener(OnClickListener listener){
		chatGroupLayout.setOnClickListener(listener);
	}
	
	/**
	 * Weather mode: shows only the weather text and hides both counts plus the description and
	 * temperature views, which stay hidden after this call.
	 */
	public void setWeather(String weather){
		weatherView.setText(weather);
		weatherView.setVisibility(View.VISIBLE);
		cityCountView.setVisibility(View.GONE);
		poiCountView.setVisibility(View.GONE);
		weatherDescView.setVisibility(View.GONE);
		weatherTempView.setVisibility(View.GONE);
	}
	
	public void setChatCount(int count){
		// The number is shown as given, with no cap: a count of 0 still shows "0".
		chatCountView.setText(""+count);
	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so a hidden badge takes no space in the layout.
	 */
	public void setChatCountVisible(boolean flag){
		if(flag){
			chatCountView.setVisibility(VISIBLE);
		}else{
			chatCountView.setVisibility(GONE);
		}
	}
	
	public void setChatGroupName(String groupName){
		chatGroupNameView.setText(groupName);
	}
}
