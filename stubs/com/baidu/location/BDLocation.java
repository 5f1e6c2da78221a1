// Stand-in for the Baidu location SDK's BDLocation (not the real library): one location fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final Address address;

    BDLocation(double latitude, double longitude, int locType, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public Address getAddress() {
        return address;
    }
}
