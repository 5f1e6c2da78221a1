/*
 * Applies drag-and-drop of POIs to the fragment's dayTrips for the day at currentIndex.
 * onDragStart remembers the dragged POI as selectedPoi. Each onDragMove repositions it within that
 * day, or inserts it there when it came from another day, then enables submit and refreshes the
 * list. onDragEnd removes it from every other day so that it ends up in one day only.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.data.TripDebugUtils;

import java.util.List;

class PoiDragHandler implements com.renrolin.upintech.travel.ui.PoiDragListener {
    final EditPoiFragment fragment;

    PoiDragHandler(EditPoiFragment fragment) { this.fragment = fragment; }

    @Override
    public void onDragMove(int dragPos, int newPos) {
        Logger.debug("EditPoiFragment", "from: " + dragPos + " to: " + newPos + ",mCurrentPage: " + this.fragment.currentIndex);
        DayInTrip currentDayInTrip = this.fragment.dayTrips.get(this.fragment.currentIndex);

        if (currentDayInTrip.pois != null && currentDayInTrip.pois.contains(this.fragment.selectedPoi)) {
            // Move in place: for example, [a, b, c] with dragPos 0 and newPos 2 becomes [b, c, a];
            // a dragPos past the end leaves the list unchanged.
            if (dragPos < currentDayInTrip.pois.size()) {
                PoiInfo poi = currentDayInTrip.pois.remove(dragPos);
                currentDayInTrip.pois.add(newPos, poi);
            }
        } else {
            if (currentDayInTrip.pois != null) {
                // The POI is not in this day yet, so it is inserted; newPos must lie in 0..size,
                // as List.add requires.
                currentDayInTrip.pois.add(newPos, this.fragment.selectedPoi);
            }

        }
        this.fragment.setSubmitEnabled(true);

        this.fragment.updatePoiAdapter(this.fragment.currentIndex, true);

        TripDebugUtils.printPoiList(currentDayInTrip);

    }


    @Override
    public void onDragStart(int dragPos) {
        if (this.fragment.dayTrips.size() > 0) {
            DayInTrip currentDay = this.fragment.dayTrips.get(this.fragment.currentIndex);
            List<PoiInfo> pois = currentDay.pois;
            // A drag that starts past the last POI keeps the previous selectedPoi.
            if (dragPos >= pois.size()) return;
            Logger.debug("EditPoiFragment", "dragPos: " + dragPos + ",dragPage: " + this.fragment.currentIndex);
            this.fragment.selectedPoi = pois.get(dragPos);

        }
    }


    @Override
    public void onDragEnd() {
        if (this.fragment.dayTrips.size() > 0) {

            DayInTrip currentDay = this.fragment.dayTrips.get(this.fragment.currentIndex);
            if (currentDay != null && currentDay.pois.contains(this.fragment.selectedPoi)) {
                // List.remove drops only the first equal entry in each of the other days.
                for (int i = 0; i < this.fragment.dayTrips.size(); i++) {
                    if (i != this.fragment.currentIndex) {
                        // 从其余天数中删除
                        this.fragment.dayTrips.get(i).pois.remove(this.fragment.selectedPoi);
                    }

                }
            }
        }
    }
}
