package com.lanvitor.android.webview.bean;

/**
 * The location sent back to the page (all null when none could be had).
 */
public class ResultGPSItem {

    private String city;
    private String state;
    private String longitude;
    private String latitude;

    public ResultGPSItem(String city, String state, String longitude, String latitude) {
        this.city = city;
        this.state = state;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
