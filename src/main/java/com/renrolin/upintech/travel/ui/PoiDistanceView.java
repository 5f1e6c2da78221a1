/*
 * Inflates the poi_distance layout and fills its three text fields for bus, walk and drive with
 * whatever strings the caller passes.
 */
package com.renrolin.upintech.travel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

public class PoiDistanceView extends RelativeLayout {
	private TextView busText;
	private TextView walkText;
	private TextView driveText;

	private View rootView;
	public PoiDistanceView(Context context) {
		super(context);
		initView(context);
	}
	private void initView(Context context){
		// Attaches the layout to this view, so the three lookups below find children of this view.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.poi_distance, this, true);
		this.busText = (TextView) this.rootView.findViewById(R.id.bus_distance_text);
		this.walkText = (TextView) this.rootView.findViewById(R.id.walk_distance_text);
		this.driveText = (TextView) this.rootView.findViewById(R.id.drive_distance_text);
	}
	public void setBusInfo(String s){
		this.busText.setText(s);
	}
	public void setWalkInfo(String s){
		this.walkText.setText(s);
	}
	public void setDriveInfo(String s){
		this.driveText.setText(s);
	}
}
