package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;

import java.util.Map;

/**
 * The page's requests to open native pages, services and new web pages (ActivityBridgeHandler).
 */
public interface ActivityComponent {

    void onOpenActivity(String protocol, Tower<Map, Object> tower);

    void onOpenService(String protocol, Tower<Map, Object> tower);

    /**
     * @return the activity that shows a pushed web page, or null for none
     */
    Class<?> getNewWebViewActivityClass();
}
