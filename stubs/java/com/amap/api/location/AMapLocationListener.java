package com.amap.api.location;

/**
 * Stand-in for AMap's location SDK (a location device and AMap's servers, neither here): the listener
 * that {@link AMapLocationClient} hands each fix or error to.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
