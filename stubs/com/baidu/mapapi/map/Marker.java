// Stand-in for the Baidu map SDK's Marker (not the real library): a pin with a position, icon and title.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, String title, BitmapDescriptor icon) {
        super(map);
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
