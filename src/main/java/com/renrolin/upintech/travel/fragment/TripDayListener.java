/*
 * Handles day and POI picks for EditTripFragment. A day opens PoiRouteFragment through the
 * fragment's navigator, passing the trip and the day index. A POI opens POIDetailsActivity_ with
 * that POI's id.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.renrolin.upintech.poi.activity.POIDetailsActivity_;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.bean.TripInfo;

class TripDayListener
    implements TripItemListener
{

    final EditTripFragment fragment;

    TripDayListener(EditTripFragment editTripFragment)
    {
        fragment = editTripFragment;
    }

    @Override
    public void onDaySelected(int day)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Trip", fragment.trip);
        bundle.putInt("day", day);
        // Without a navigator the pick is ignored.
        if (fragment.navigator != null)
        {
            fragment.navigator.show(PoiRouteFragment.class, bundle, 2);
        }
    }

    @Override
    public void onPoiSelected(PoiInfo poiInfo)
    {
        // A deep copy of the trip is saved before leaving, so later changes to the trip leave this
        // backup as it was.
        fragment.backupTrip = (TripInfo)fragment.trip.deepClone();
        Intent intent = new Intent(fragment.context, POIDetailsActivity_.class);
        intent.putExtra("Id", poiInfo.id);
        fragment.context.startActivity(intent);
    }
}
