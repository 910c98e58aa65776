package com.lanvitor.android.webview.bean;

/**
 * The index of the picture the browser reports back to the page.
 */
public class ResultBrowseImageItem {

    private int index;

    public ResultBrowseImageItem(int index) {
        this.index = index;
    }
}
