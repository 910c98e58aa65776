package com.lanvitor.android.webview.bean;

/**
 * The page's CutImageBridge request: the picture to crop and the size of the crop.
 */
public class CutImageItem {

    private String path;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
