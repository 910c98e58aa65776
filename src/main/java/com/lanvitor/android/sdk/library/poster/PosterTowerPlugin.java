package com.lanvitor.android.sdk.library.poster;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.ITowerEmulation;

/**
 * The poster plugin of a web page: started with the page's bridge emulation, its web view and the
 * container it draws in.
 */
public class PosterTowerPlugin {
    private static ITowerEmulation towerEmulation;
    private static WebView webView;
    private static View container;
    private static int titleBarColor;

    /**
     * @param titleBarColor 1 or 0 for a poster page's title bar colours, -1 for none
     */
    public static void onCreate(ITowerEmulation emulation, Activity activity, Fragment fragment,
            WebView towerWebView, View containerView, int posterTitleBarColor) {
        towerEmulation = emulation;
        webView = towerWebView;
        container = containerView;
        titleBarColor = posterTitleBarColor;
        emulation.onCreate();
    }
}
