package com.lanvitor.android.sdk.clocksync;

/**
 * Stand-in for the clock-sync SDK's HTTP time server (the SDK is not served by any registry). It
 * keeps only what the app calls: the constructor with the policy URL and key, and the abstract
 * parse of a response that each server supplies.
 */
public abstract class HttpClockSyncServer {

    /**
     * The SDK would ask policyUrl with policyKey for the time; this stand-in asks nothing.
     */
    public HttpClockSyncServer(String policyUrl, String policyKey) {
    }

    /**
     * The server's time in ms from an HTTP answer; throws when the answer carries none.
     */
    public abstract Long parseResponseBody(int httpCode, String responseBody) throws Exception;
}
