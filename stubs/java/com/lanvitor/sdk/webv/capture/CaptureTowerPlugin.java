/*
 * Stand-in for the maker's web view capture SDK: the plugin that captures a page's web view,
 * started with the web view and the page's bridge emulation.
 */
package com.lanvitor.sdk.webv.capture;

import android.webkit.WebView;

import com.lanvitor.sdk.webv.capture.tower.AbsTowerEmulation;

public class CaptureTowerPlugin {
    private static WebView webView;
    private static AbsTowerEmulation<?> towerEmulation;

    public static void onCreate(WebView towerWebView, AbsTowerEmulation<?> emulation) {
        webView = towerWebView;
        towerEmulation = emulation;
    }
}
