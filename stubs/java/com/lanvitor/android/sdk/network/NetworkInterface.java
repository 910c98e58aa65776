package com.lanvitor.android.sdk.network;

/**
 * Stand-in for the maker's network SDK: what the app tells it about itself (NetworkSDK.setup).
 */
public interface NetworkInterface {
    String getToken();

    String getAppName();

    String getVersion();

    boolean isDebug();
}
