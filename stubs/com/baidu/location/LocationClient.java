/*
 * Stand-in for Baidu's location SDK (com.baidu.location; not served) that hands on to the
 * platform: fixes come from Android's LocationManager (GPS), converted to the coordinate type
 * asked for (gcj02, bd09ll). With a scan span under 1000 ms one fix is delivered; from 1000 ms on,
 * one every scan span, until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started = false;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            if (option.scanSpan < 1000) {
                stop();
            }
            BDLocation location = convert(fix);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        long minTime = option.scanSpan >= 1000 ? option.scanSpan : 0;
        // Only the GPS provider is asked, so no fix arrives without GPS; Baidu's client also
        // locates by network.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, 0, platformListener,
                Looper.getMainLooper());
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(platformListener);
    }

    private BDLocation convert(Location fix) {
        double[] point = CoordTransform.wgsToGcj(fix.getLatitude(), fix.getLongitude());
        if ("bd09ll".equals(option.coorType)) {
            point = CoordTransform.gcjToBd(point[0], point[1]);
        }
        BDLocation location = new BDLocation();
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        location.setRadius(fix.getAccuracy());
        // Every fix is typed as GPS, unlike Baidu's client, which sets the type from the fix's
        // source or failure.
        location.setLocType(BDLocation.TypeGpsLocation);
        return location;
    }
}
