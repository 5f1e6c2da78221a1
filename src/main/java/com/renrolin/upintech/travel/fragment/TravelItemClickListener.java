/*
 * Opens EditTripActivity_ for the tapped trip, passing the TripInfo as the serializable Trip extra
 * with status 3.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.activity.EditTripActivity_;

import java.io.Serializable;

class TravelItemClickListener implements AdapterView.OnItemClickListener {
	final TravelFragment fragment;
	
	TravelItemClickListener(TravelFragment f){
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug("TravelFragment", "onclick item: " + position);
		
		Intent intent = new Intent(fragment.context, EditTripActivity_.class);
		// The position is used directly as an index into fragment.trips, so the list rows must
		// follow that list's order.
		intent.putExtra("Trip", (Serializable)fragment.trips.get(position));
		intent.putExtra("status", 3);
		fragment.startActivity(intent);
	}

}
