/*
 * Turns a clock-sync HTTP reply into a server time. Only a 200 response whose JSON has a true
 * success flag is accepted, and the time string under data is parsed as a long. Anything else
 * throws.
 */
package com.lanvitor.android.sdk.dataupload.upload.utils;

import com.lanvitor.android.sdk.clocksync.HttpClockSyncServer;

import org.json.JSONObject;

public final class DefaultClockSyncServer extends HttpClockSyncServer {

    public DefaultClockSyncServer(String policyUrl, String policyKey) {
        super(policyUrl, policyKey);
    }

    @Override
    public Long parseResponseBody(int httpCode, String responseBody) throws Exception {
        if (httpCode != 200) {
            throw new IllegalArgumentException("http code is not 200");
        }
        JSONObject result = new JSONObject(responseBody);
        // optString does not throw on a missing key, and Boolean.valueOf accepts only true
        // (ignoring case), so a missing or other flag value leads to the throw.
        if (!Boolean.valueOf(result.optString("success"))) {
            throw new IllegalArgumentException("success is false or missing");
        }
        return Long.valueOf(result.getJSONObject("data").getString("time"));
    }
}
