/*
 * Stand-in for the maker's web view capture SDK: gets the page's data of a subscribed bridge.
 */
package com.lanvitor.sdk.webv.capture.tower.interfaces;

import java.util.Map;

public interface SubscribeCallback {

    void call(Map<String, String> data);
}
