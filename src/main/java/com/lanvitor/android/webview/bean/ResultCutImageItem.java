package com.lanvitor.android.webview.bean;

/**
 * The cropped picture's file sent back to the page.
 */
public class ResultCutImageItem {

    private String path;

    public ResultCutImageItem(String path) {
        this.path = path;
    }
}
