package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location SDK (a location device and AMap's servers, neither here): a fix from
 * Android's LocationManager with the province and city that android.location.Geocoder gave for it,
 * or an error code in AMap's numbering where Android had no fix.
 */
public class AMapLocation extends Location {
    /** The app lacks the location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No provider gave a fix in time. */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private int errorCode;
    private String errorInfo = "success";
    private String province;
    private String city;

    AMapLocation(Location fix, String province, String city) {
        super(fix);
        this.province = province;
        this.city = city;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
