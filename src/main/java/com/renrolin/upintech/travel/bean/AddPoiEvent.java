/*
 * Event that carries an int currentDate and a nested list of POI lists. Both fields are public,
 * and currentDate also has a getter and setter.
 */
package com.renrolin.upintech.travel.bean;

import java.util.List;

public class AddPoiEvent {
    public int currentDate;
    public List<List<PoiInfo>> selectedList;

    public AddPoiEvent(int currentDate, List<List<PoiInfo>> selectedList) {
        this.currentDate = currentDate;
        this.selectedList = selectedList;
    }

    public int getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(int currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    public String toString() {
        // The list is printed under the label mPoiInfosList rather than its field name.
        return "AddPoiEvent{" +
                "currentDate=" + currentDate +
                ", mPoiInfosList=" + selectedList +
                '}';
    }
}
