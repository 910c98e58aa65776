package com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces;

import java.util.Map;

/**
 * Gets the page's data of a subscribed bridge.
 */
public interface SubscribeCallback {

    void call(Map<String, String> data);
}
