/*
 * Handles a tap on a day in the day popup. It closes the popup, shows the city followed by the
 * picked day title, and posts an AddPoiEvent carrying the day index and every day's POI list.
 */
package com.renrolin.upintech.travel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.travel.bean.AddPoiEvent;

import de.greenrobot.event.EventBus;

class PoiItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchPoiActivity activity;
    
    PoiItemClickListener(final SearchPoiActivity activity)
    {
        this.activity = activity;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        this.activity.dayPopup.dismiss();
        // position indexes dayTitles, so the clicked list must follow dayTitles order, as
        // PoiNameAdapter does.
        this.activity.cityDayText.setText(this.activity.city + this.activity.dayTitles.get(position));
        EventBus.getDefault().post(new AddPoiEvent(position, this.activity.poiLists));
    }
}
