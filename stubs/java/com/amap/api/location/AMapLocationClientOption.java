package com.amap.api.location;

/**
 * Stand-in for AMap's location SDK (a location device and AMap's servers, neither here): the options
 * {@link AMapLocationClient} runs with.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** Every enabled Android provider, GPS and network alike. */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000L;
    private long httpTimeOut = 30000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }

    /** How long the client waits for a first fix before it reports an error. */
    long getHttpTimeOut() {
        return httpTimeOut;
    }
}
