/*
 * Drives a two-step location pick on one list. The first tap names an entry whose child cities
 * then replace the list, and a tap on a city in that list posts an IndexedText and closes the
 * screen. If the first tap yields exactly one city, that city is chosen at once.
 * activity.hasSelection tells the two steps apart, and the event's index of 0 or 1 follows
 * activity.isBegin.
 */
package com.renrolin.upintech.travel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.data.CityDataLoader;
import com.renrolin.upintech.travel.model.IndexedText;

import de.greenrobot.event.EventBus;

class SelectLocationItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectLocationActivity activity;
    final CityDataLoader locationRepository;
    final SelectLocationAdapter adapter;
    
    SelectLocationItemClickListener(final SelectLocationActivity activity, final CityDataLoader locationRepository, final SelectLocationAdapter adapter)
    {
        this.activity = activity;
        this.locationRepository = locationRepository;
        this.adapter = adapter;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (!this.activity.hasSelection) {
            this.activity.selectedCity = this.activity.cities.get(position);
            // The argument is read from the old list before the assignment replaces it, so
            // position still refers to the entry that was tapped.
            this.activity.cities = this.locationRepository.getCitiesOf(this.activity.cities.get(position));
            // An empty result also takes the else branch, which leaves an empty list on screen.
            if (this.activity.cities.size() == 1) {
                this.activity.pendingCity = this.activity.cities.get(0);
                Logger.debug("SelectLocationActivity", "select begin cities: " + this.activity.pendingCity);
                IndexedText msg;
                // isBegin true sends index 0 and false sends 1; the second step below uses the
                // same rule.
                if (this.activity.isBegin)
                    msg = new IndexedText(0, this.activity.pendingCity);
                else
                    msg = new IndexedText(1, this.activity.pendingCity);
                EventBus.getDefault().post(msg);
                this.activity.finish();
            }
            else {
                // Setting the flag before refreshing makes the next tap on the new list take the
                // second branch.
                this.activity.hasSelection = true;
                this.adapter.notifyDataSetChanged();
            }
        }
        else {
            this.activity.pendingCity = this.activity.cities.get(position);
            Logger.debug("SelectLocationActivity", "select begin cities: " + this.activity.pendingCity);
            IndexedText msg;
            if (this.activity.isBegin)
                msg = new IndexedText(0, this.activity.pendingCity);
            else
                msg = new IndexedText(1, this.activity.pendingCity);
            EventBus.getDefault().post(msg);
            this.activity.finish();
        }
    }
}
