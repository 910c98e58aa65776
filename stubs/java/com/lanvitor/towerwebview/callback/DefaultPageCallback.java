/*
 * Stand-in for the maker's TowerWebView SDK: the page's load events, every method empty, so a
 * listener overrides only those it needs.
 */
package com.lanvitor.towerwebview.callback;

public class DefaultPageCallback {

    public void onPageStarted(String url) {
    }

    public void onPageProgress(int progress) {
    }

    public void onPageTitle(String title) {
    }

    public void onPageFinished(String url) {
    }

    public void onPageError(int errCode, String message, String url) {
    }
}
