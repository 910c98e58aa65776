package com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces;

import java.util.Map;

/**
 * The page bridge as the poster plugin sees it: it subscribes bridges by name and answers them.
 */
public interface ITowerEmulation {

    void onCreate();

    void onDestroy();

    void subscribe(String bridgeName, SubscribeCallback callback);

    void setResult(String bridgeName, Map<String, Object> result);
}
