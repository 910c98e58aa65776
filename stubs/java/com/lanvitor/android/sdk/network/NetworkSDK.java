package com.lanvitor.android.sdk.network;

/**
 * Stand-in for the maker's network SDK entry that takes the app's NetworkInterface.
 */
public class NetworkSDK {

    private static NetworkInterface networkInterface;

    public static void setup(NetworkInterface networkInterface) {
        NetworkSDK.networkInterface = networkInterface;
    }
}
