/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no reachable registry serves:
 * only the members the app calls, written from its callers. It reports the location the host gives
 * (LocationClient.setHostLocation, or the system properties register.latitude and
 * register.longitude); with none given it reports nothing, as a device without a fix.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
