/*
 * Fills each row of Share2ChatGroupFragment's trip list with the trip's title, a date range
 * formatted as yyyy.MM.dd, a cover image and a horizontal route strip. The strip holds a leading
 * white line, a chip for the start city, then chips for qualifying days. Placeholder chips are
 * added until there are at least four chips, and a line follows each chip. Rows are recycled
 * through a TripListViewHolder kept in the view's tag, and every view added to the strip is also
 * recorded in holder.views.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.DensityUtil;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.TripInfo;

import java.util.ArrayList;
import java.util.List;

class TripListAdapter extends BaseListAdapter<TripInfo>{
	/**
	 * Supplies the trips and the image loader. Rows read fragment.trips by position rather than
	 * the list given to BaseListAdapter, so both must hold the same trips in the same order.
	 */
	final Share2ChatGroupFragment fragment;

	public TripListAdapter(Share2ChatGroupFragment share2ChatGroupFragment, Context context,
			List list) {
		super(context, list);
		
		this.fragment = share2ChatGroupFragment;
	}

	/**
	 * The route strip is kept in holder.views. Recycled rows drop the cached views and rebuild the
	 * strip for the current trip.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TripListViewHolder holder;
		
		// A fresh row inflates the layout and caches its child views in a holder stored as the
		// view's tag.
		if (convertView == null) {
			holder = new TripListViewHolder();
			
			convertView = View.inflate(context, R.layout.layout_trip_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.trip_title);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.cover = (ImageView) convertView.findViewById(R.id.image);
			holder.lineContainer = (LinearLayout) convertView.findViewById(R.id.line_container);
			
			convertView.setTag(holder);
		} else {
			holder = (TripListViewHolder) convertView.getTag();
			holder.cover.setTag(position);
			holder.views = null;
			holder.lineContainer.removeAllViews();
			// Clearing the image keeps the previous trip's cover from showing when this trip has
			// no cover URL.
			holder.cover.setImageDrawable(null);
		}
		
		// Recycled holders have their cached views dropped above, so the route shown is always the
		// one built for the current trip.
		if(holder.views != null){
			// views were already built for this holder, just re-attach them
			TripInfo trip = (TripInfo) fragment.trips.get(position);
			holder.title.setText(trip.cn_title);
			String date = DateFormatter.format(Long.valueOf(trip.start_time), "yyyy.MM.dd") + " - " + DateFormatter.format(Long.valueOf(trip.end_time), "yyyy.MM.dd");
			holder.date.setText(date);
			
			if(trip.dayintrips.size() > 1){
				CityInfo city = trip.dayintrips.get(1).cities.get(0);
				if(city.image_urls != null && city.image_urls.length > 0){
					fragment.imageLoader.displayImage(city.image_urls[0], holder.cover);
				}
			}
			
			holder.lineContainer.removeAllViews();
			for(View view : holder.views){
				holder.lineContainer.addView(view);
			}
		} else {
			// Builds the row from scratch, recording each strip view in holder.views in the order
			// it is added.
			holder.views = new ArrayList<View>();
			TripInfo trip = (TripInfo) fragment.trips.get(position);
			holder.title.setText(trip.cn_title);
			String date = DateFormatter.format(Long.valueOf(trip.start_time), "yyyy.MM.dd") + " - " + DateFormatter.format(Long.valueOf(trip.end_time), "yyyy.MM.dd");
			holder.date.setText(date);
			
			// The cover comes from the first city of the second day (index 1). A one-day trip, or
			// a second day with no cities, leaves the cover empty.
			if(trip.dayintrips.size() > 1 && trip.dayintrips.get(1).cities.size() > 0){
				CityInfo city = trip.dayintrips.get(1).cities.get(0);
				if(city.image_urls != null && city.image_urls.length > 0){
					fragment.imageLoader.displayImage(city.image_urls[0], holder.cover);
				}
		}
		
		View lineView = new View(context);
		// This single params object is shared by every line view in the row, so all lines are 10
		// dp by 1 dp with 2 dp margins. The later setMargins calls repeat the same values.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 10.0F), DensityUtil.dip2px(context, 1.0F));
		int margin = DensityUtil.dip2px(context, 2.0F);
		params.setMargins(margin, margin, margin, margin);
		lineView.setLayoutParams(params);
		lineView.setBackgroundColor(Color.WHITE);
		holder.lineContainer.addView(lineView);
		holder.views.add(lineView);
		
		TextView textView = new TextView(context);
		textView.setText(trip.start_city.cn_title);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(10);
		textView.setBackgroundResource(R.drawable.bg_travel_item);
		int padding = DensityUtil.dip2px(context, 5.0F);
		textView.setPadding(padding, padding, padding, padding);
		
		View lineView1 = new View(context);
		params.setMargins(margin, margin, margin, margin);
		lineView1.setLayoutParams(params);
		lineView1.setBackgroundColor(Color.WHITE);
		
		holder.lineContainer.addView(textView);
		holder.lineContainer.addView(lineView1);
		holder.views.add(textView);
		holder.views.add(lineView1);
		
		// count tallies the chips, starting at 1 for the start city.
		int count = 1;
		String lastCity = null;
		for(int i=0; i<trip.dayintrips.size(); i++){
			DayInTrip dayintrip = trip.dayintrips.get(i);
			// Only days with exactly one non-null city add a chip. A city is skipped when its
			// title equals the last chip this loop added, and lastCity starts null, so the start
			// city is not compared. For example, start city A with days A, A, B gives chips A, A,
			// B and count 3.
			if(dayintrip.cities.size() == 1){
				CityInfo city = dayintrip.cities.get(0);
				if(city != null){				
					if(!city.cn_title.equals(lastCity)){
						count++;
						TextView text = new TextView(context);
						text.setText(city.cn_title);
						lastCity = city.cn_title;
						text.setTextColor(Color.WHITE);
						text.setTextSize(10);
						text.setBackgroundResource(R.drawable.bg_travel_item);
						int padding1 = DensityUtil.dip2px(context, 5.0F);
						text.setPadding(padding1, padding1, padding1, padding1);
						
						View lineView2 = new View(context);
						params.setMargins(margin, margin, margin, margin);
						lineView2.setLayoutParams(params);
						lineView2.setBackgroundColor(Color.WHITE);
						
						holder.lineContainer.addView(text);
						holder.lineContainer.addView(lineView2);
						holder.views.add(text);
						holder.views.add(lineView2);
					}
				}
			}
		}
		// pad the route with placeholders up to four stops
		for(int i=count; i<4; i++){
			// Each placeholder is a chip reading ...... styled like a city chip and followed by a
			// line. For example, count 3 adds one placeholder, and count 4 or more adds none.
			TextView textView2 = new TextView(context);
			textView2.setText("......");
			textView2.setTextColor(Color.WHITE);
			textView2.setTextSize(10);
			textView2.setBackgroundResource(R.drawable.bg_travel_item);
			int padding2 = DensityUtil.dip2px(context, 5.0F);
			textView2.setPadding(padding2, padding2, padding2, padding2);
			
			View lineView2 = new View(context);
			params.setMargins(margin, margin, margin, margin);
			lineView2.setLayoutParams(params);
			lineView2.setBackgroundColor(Color.WHITE);
			
			holder.lineContainer.addView(textView2);
			holder.lineContainer.addView(lineView2);
			holder.views.add(textView2);
			holder.views.add(lineView2);
		}
		}
		
		return convertView;
	}	

}
