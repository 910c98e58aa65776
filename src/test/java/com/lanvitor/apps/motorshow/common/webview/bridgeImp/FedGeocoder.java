package com.lanvitor.apps.motorshow.common.webview.bridgeImp;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * A Geocoder every instance of which answers the addresses a test feeds it.
 */
@Implements(Geocoder.class)
public class FedGeocoder {
    public static List<Address> addresses;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }
}
