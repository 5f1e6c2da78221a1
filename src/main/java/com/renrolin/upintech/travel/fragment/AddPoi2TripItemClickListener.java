/*
 * Handles a tap on a trip in AddPoi2TripFragment's list and picks the action from the fragment's
 * operateMode. Modes 5 and 6 pass the trip, plus the fragment's poi or city, to
 * SelectResultFragment through the navigator. Mode 9 opens ActivityIM_ with country and trip
 * details and then finishes addPoiActivity. Any other mode opens EditTripActivity_ for the trip.
 * The tapped position is used directly as an index into fragment.trips.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.im.activity.ActivityIM_;
import com.renrolin.upintech.travel.activity.EditTripActivity_;

import java.io.Serializable;

class AddPoi2TripItemClickListener implements AdapterView.OnItemClickListener {
	final AddPoi2TripFragment fragment;
	
	AddPoi2TripItemClickListener(AddPoi2TripFragment f){
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug("AddPoi2TripFragment", "onclick item: " + position);
		
		Bundle bundle = new  Bundle();
		switch(fragment.operateMode){
		case 5:
			bundle.putInt("status", 5);
			bundle.putSerializable("Trip", fragment.trips.get(position));
			bundle.putSerializable("poi", fragment.poi);
			// With no navigator, the tap does nothing beyond the log line.
			if(fragment.navigator != null){
				fragment.navigator.show(SelectResultFragment.class, bundle, 3);
			}
			break;
		case 6:
			bundle.putInt("status", 6);
			bundle.putSerializable("Trip", fragment.trips.get(position));
			bundle.putSerializable("city", fragment.city);
			if(fragment.navigator != null){
				fragment.navigator.show(SelectResultFragment.class, bundle, 3);
			}
			break;
		case 9:
			Intent intent = new Intent(fragment.context, ActivityIM_.class);
			bundle.putInt("type", 6);
			bundle.putString("id", fragment.country.id);
			bundle.putString("cn_title", fragment.country.cn_title);
			// img_url takes the first country image, or a fixed fallback image URL when the array
			// is null or empty.
			if(fragment.country.image_urls != null
					&& fragment.country.image_urls.length != 0){
				bundle.putString("img_url",fragment.country.image_urls[0]);
			} else {
				bundle.putString(
						"img_url",
						"http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
			}
			bundle.putString("Title", fragment.trips.get(position).cn_title);
			bundle.putString("TripId", fragment.trips.get(position).id);

			bundle.putString("conversation_id",
					fragment.trips.get(position).conversation_id);
			bundle.putString("owner_id",
					fragment.trips.get(position).user_id);
			bundle.putSerializable("member",
					(Serializable) fragment.trips.get(position).participants);
			// trip_img is the first image of the first city on the trip's second day (index 1). A
			// one-day trip, a second day with no cities, or a city with no images gets the
			// fallback instead.
			if(fragment.trips.get(position).dayintrips.size() > 1
					&& fragment.trips.get(position).dayintrips.get(1).cities.size() > 0
					&& fragment.trips.get(position).dayintrips.get(1).cities
							.get(0).image_urls != null
					&& fragment.trips.get(position).dayintrips.get(1).cities
							.get(0).image_urls.length != 0){
				bundle.putString(
						"trip_img",
						fragment.trips.get(position).dayintrips.get(1).cities
								.get(0).image_urls[0]);
			} else {
				bundle.putString(
						"trip_img",
						"http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
			}
			intent.putExtras(bundle);
			fragment.startActivity(intent);
			// addPoiActivity is finished only after the new activity has been started, and only if
			// the fragment holds one.
			if(fragment.addPoiActivity!=null){
				fragment.addPoiActivity.finish();
			}
			
			break;
		default:
			// Every other mode value opens the editor with status 3, sending the same extras that
			// TravelItemClickListener sends.
			Intent intent1 = new Intent(fragment.context, EditTripActivity_.class);
			intent1.putExtra("Trip", (Serializable)fragment.trips.get(position));
			intent1.putExtra("status", 3);
			fragment.startActivity(intent1);
		}
	}

}
