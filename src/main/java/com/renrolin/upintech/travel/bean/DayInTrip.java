package com.renrolin.upintech.travel.bean;

import com.renrolin.upintech.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Equality looks only at date and the ordered city titles; id and pois are ignored.
 */
public class DayInTrip extends BaseBean implements Serializable, Cloneable {
    public String id;
    public String date;
    public List<CityInfo> cities;
    public List<PoiInfo> pois;
    /** Row type in the trip lists: 0 the departure day, 1 the return day, 2 a city's days, 3 a transit day. */
    public int item_type;
    /** Number of days this entry stands for. */
    public int days;
    /** Set while a list item is swiped open to be deleted. */
    public boolean isDeleted;
    /** True when no recommended POIs are to be loaded for the entry. */
    public boolean isNoRecommenPoi;
    /** The POI lists of the days merged into this entry, one list per day. */
    public List<List<PoiInfo>> poisList;

    @Override
    public boolean equals(Object obj) {
        // Any other type, or null, is not equal.
        if (!(obj instanceof DayInTrip)) {
            return false;
        }
        DayInTrip another = (DayInTrip) obj;
        boolean isEqual = false;
        //Both city lists are null
        if ((this.cities == null) && (another.cities == null)) {
            // Two days with no city lists count as equal whatever their dates.
            isEqual = true;

        } else if ((this.cities != null) && (another.cities != null) &&
                (another.cities.size() == this.cities.size())) {

            //Two dayintrips are equal if they have the same date and city lists
            boolean citiesSame = true;

            // Cities are compared by cn_title in order, so the same cities in a different order
            // are not equal.
            if (another.date.equals(this.date)) {
                for (int i = 0; i < this.cities.size(); i++) {

                    if (i >= another.cities.size()) {
                        //Obviously not the same
                        citiesSame = false;
                        break;
                    }

                    CityInfo ac = another.cities.get(i);
                    CityInfo tc = this.cities.get(i);
                    if (!tc.cn_title.equals(ac.cn_title)) {
                        citiesSame = false;
                        break;
                    }
                }
                isEqual = citiesSame;
            }
        }
        return isEqual;
    }

}
