package com.lanvitor.android.webview;

import com.lanvitor.towerwebview.TowerWebView;

/**
 * Back for an H5 page: back in the page's history, else the activity finishes.
 */
public class BackDelegate {

    private final TowerFragment fragment;

    public BackDelegate(TowerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @return true when the page went back in its history, false when the activity finished
     */
    public boolean onBackPressed() {
        TowerWebView webView = fragment.getWebView(fragment.getContext());
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        fragment.finishActivity();
        return false;
    }
}
