/*
 * Builds a day card from the day_card layout, showing a day-number label and a date over a
 * background whose drawable the caller picks, and reads back both texts.
 */
package com.renrolin.upintech.travel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

public class DayCardView extends RelativeLayout {
	private LinearLayout bgLayout;
	private TextView timeText;
	private TextView dayText;
	private View rootView;
	public DayCardView(Context context) {
		super(context);
		initView(context);
	}
	public void initView(Context context){
		this.rootView = LayoutInflater.from(context).inflate(R.layout.day_card, this, true);
		this.dayText = (TextView) this.rootView.findViewById(R.id.day_index_text);
		this.timeText = (TextView) this.rootView.findViewById(R.id.day_time_text);
		this.bgLayout = (LinearLayout) this.rootView.findViewById(R.id.day_card_bg);
	}
	public void setIndexDay(int day){
		// Wraps the number in a fixed label, so 3 becomes "第 3 天"; getDay later returns this whole
		// label, not the bare number.
		this.dayText.setText("第 "+String.valueOf(day)+" 天");
	}
	public void setDate(String date){
		this.timeText.setText(date);
	}
	public void setBg(int res){
		this.bgLayout.setBackgroundResource(res);
	}
	public String getDay(){
		// Returns the full label text trimmed of surrounding spaces, as set by setIndexDay.
		return this.dayText.getText().toString().trim();
	}
	public String getTime(){
		return this.timeText.getText().toString().trim();
	}
}
