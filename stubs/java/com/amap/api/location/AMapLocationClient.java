/*
 * Fixes and errors reach the listener only between startLocation and stopLocation, all on the main
 * looper; a second startLocation without a stop does nothing, and the timeout error fires only if
 * no fix came after the start.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AMap's location client (a location device and AMap's servers, neither here): fixes
 * come from Android's LocationManager (every enabled provider, the last known fix first), province
 * and city from android.location.Geocoder. Without the location permission it answers error 12, and
 * when no fix comes within the option's timeout error 13, as AMap numbers them.
 */
public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean hadFix;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliverFix(location);
        }
    };

    private final Runnable noFix = new Runnable() {
        @Override
        public void run() {
            if (started && !hadFix) {
                deliver(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES,
                        "no location: no provider gave a fix"));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        hadFix = false;
        if (!hasPermission()) {
            final AMapLocation error = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                    "no location permission");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(error);
                }
            });
            return;
        }
        Location last = null;
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, fixListener, Looper.getMainLooper());
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        // The option's HTTP timeout serves here as the wait for a first fix; in the AMap SDK it
        // bounds the network location request.
        handler.postDelayed(noFix, option.getHttpTimeOut());
        if (last != null) {
            final Location lastFix = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverFix(lastFix);
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(noFix);
        if (hasPermission()) {
            locationManager.removeUpdates(fixListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliverFix(Location fix) {
        if (!started) {
            return;
        }
        hadFix = true;
        String province = null;
        String city = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    province = addresses.get(0).getAdminArea();
                    city = addresses.get(0).getLocality() != null
                            ? addresses.get(0).getLocality() : addresses.get(0).getSubAdminArea();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        deliver(new AMapLocation(fix, province, city));
    }

    private void deliver(AMapLocation location) {
        if (started && listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
