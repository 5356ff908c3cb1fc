/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no reachable registry serves:
 * only the members the app calls, written from its callers. It reports the location the host gives
 * (LocationClient.setHostLocation, or the system properties register.latitude and
 * register.longitude); with none given it reports nothing, as a device without a fix.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static Double hostLatitude;
    private static Double hostLongitude;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /**
     * The location this device reports from now on; null for none.
     */
    public static void setHostLocation(Double latitude, Double longitude) {
        hostLatitude = latitude;
        hostLongitude = longitude;
    }

    private static BDLocation currentLocation() {
        Double latitude = hostLatitude;
        Double longitude = hostLongitude;
        if (latitude == null || longitude == null) {
            String lat = System.getProperty("register.latitude");
            String lon = System.getProperty("register.longitude");
            if (lat == null || lon == null) {
                return null;
            }
            try {
                latitude = Double.valueOf(lat);
                longitude = Double.valueOf(lon);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return new BDLocation(latitude, longitude);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
