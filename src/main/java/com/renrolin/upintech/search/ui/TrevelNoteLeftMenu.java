/*
 * Shows a travel note's POIs as a list of name entries inside a scroll container. setData clears
 * the container and adds one ItemTravelNotePosI per POI, each tagged with its array index, with a
 * thin divider between neighbours. Tapping an entry looks the POI up again by that tag in the
 * stored array and opens the POI details screen with its id.
 */
package com.renrolin.upintech.search.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.DensityUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.search.bean.TravelNoteInfo;

public class TrevelNoteLeftMenu extends LinearLayout {
	Context context;
	private View rootView;
	private ScrollView scrollView;
	private LinearLayout itemContainer;
	TravelNoteInfo.Poi[] pois;

	public TrevelNoteLeftMenu(Context context) {
		super(context);
		initView(context);
	}

	public TrevelNoteLeftMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TrevelNoteLeftMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.menu_travelnote_left, this, true);
		scrollView = (ScrollView) rootView.findViewById(R.id.sv_container);
		itemContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);

		this.context = context;

	}

	public void addItemView(View view) {
		itemContainer.addView(view);
	}

	/**
	 * pois2 must be non-null because its length is read; an empty array leaves the container
	 * empty. The array is kept so the click handlers can map a tag back to its POI.
	 */
	public void setData(TravelNoteInfo.Poi[] pois2) {
		this.pois = pois2;
		itemContainer.removeAllViews();
		for (int i = 0; i < pois2.length; i++) {
			ItemTravelNotePosI item = new ItemTravelNotePosI(context);

			item.setTxtTravelNotePos(pois2[i].name);
			item.setTag(i);
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Logger.debug("TrevelNoteLeftMenu", "travel note item is clicked");
	            	Intent intent = new Intent();
	            	intent.setAction("common.activity.POIDetailsActivity");
	            	intent.putExtra("Id", TrevelNoteLeftMenu.this.pois[(Integer)v.getTag()].id);
	            	context.startActivity(intent);
				}
			});
			addItemView(item);
			// Leaving the loop before the divider keeps one off the end, so three POIs give item,
			// divider, item, divider, item.
			if (i == pois2.length - 1) {
				break;
			}
			View divider = new View(context);
			// The divider is 2 dp wide and 30 dp tall, converted to pixels, with a 10 dp left
			// indent and 5 dp above and below.
			LayoutParams params = new LayoutParams(DensityUtil.dip2px(context, 2),
					DensityUtil.dip2px(context, 30));
			params.leftMargin = DensityUtil.dip2px(context, 10);
			params.topMargin = DensityUtil.dip2px(context, 5);
			params.bottomMargin = DensityUtil.dip2px(context, 5);
			divider.setLayoutParams(params);
			divider.setBackgroundResource(R.color.line_color);
			addItemView(divider);
		}

	}

}
