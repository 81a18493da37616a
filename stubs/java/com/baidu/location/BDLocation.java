package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served): a location value holding a latitude and a
 * longitude; the copy constructor copies both.
 */
public class BDLocation {

    private double latitude;
    private double longitude;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        latitude = other.latitude;
        longitude = other.longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
