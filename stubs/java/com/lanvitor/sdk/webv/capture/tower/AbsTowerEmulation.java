/*
 * Stand-in for the maker's web view capture SDK: the page bridge as the capture plugin sees it; the
 * app subscribes bridges by name and keeps each call's tower (addT) until the result is set (getT).
 */
package com.lanvitor.sdk.webv.capture.tower;

import com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsTowerEmulation<T> {
    private final Map<String, T> towers = new HashMap<>();

    /** Starts the emulation afresh: towers kept before are dropped. */
    public void onCreate() {
        towers.clear();
    }

    public abstract void subscribe(String bridgeName, SubscribeCallback callback);

    public abstract void setResult(String bridgeName, Map<String, Object> result);

    public void addT(String bridgeName, T t) {
        if (bridgeName != null && t != null) {
            towers.put(bridgeName, t);
        }
    }

    protected T getT(String bridgeName) {
        return bridgeName == null ? null : towers.get(bridgeName);
    }
}
