package com.lanvitor.android.webview.bean;

import java.util.List;

/**
 * The picked pictures sent back to the page.
 */
public class ResultPickImageItem {

    private int count;
    private List urls;

    public ResultPickImageItem(int count, List urls) {
        this.count = count;
        this.urls = urls;
    }
}
