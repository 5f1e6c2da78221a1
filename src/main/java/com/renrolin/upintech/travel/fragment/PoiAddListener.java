/*
 * Opens POI search for the trip when the add button on a POI row is clicked.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.activity.SearchPoiActivity_;
import com.renrolin.upintech.travel.bean.DayInTrip;

class PoiAddListener implements View.OnClickListener {
    final PoiAdapter adapter;

    PoiAddListener(PoiAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();

            Logger.debug("EditPoiFragment", "add poi to trip");

            // Does nothing when there are no days; otherwise passes the number of days as "date"
            // and the first day's first city title as "city".
            if(!adapter.fragment.dayTrips.isEmpty()){
                DayInTrip day = adapter.fragment.dayTrips.get(0);
                Intent intent = new Intent(adapter.context, SearchPoiActivity_.class);
                intent.putExtra("date", adapter.fragment.dayTrips.size());
                intent.putExtra("city",day.cities.get(0).cn_title);
                adapter.context.startActivity(intent);
            }
    }
}
