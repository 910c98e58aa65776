/*
 * Stand-in for the maker's TowerWebView SDK: scroll events of a TowerWebView.
 */
package com.lanvitor.towerwebview.callback;

public interface OnScrollListener {
    void onScroll(int l, int t, int oldl, int oldt);
}
