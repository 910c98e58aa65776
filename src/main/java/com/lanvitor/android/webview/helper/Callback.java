package com.lanvitor.android.webview.helper;

import com.lanvitor.android.webview.Tower;

/**
 * Receives a page event subscribed with TowerFragment.subscribe, or the page's answer to a post.
 *
 * @param <T> the data from the page
 */
public interface Callback<T> {

    void call(Tower<T, Object> tower);
}
