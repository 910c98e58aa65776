package com.lanvitor.android.webview.bean;

import java.util.List;

/**
 * The page's BrowsePicBridge request: the pictures, the one shown first, and whether deleting is
 * allowed (enableDelete 1).
 */
public class BrowseImageItem {

    private List<String> pics;
    private int index;
    private int enableDelete;

    public List<String> getPics() {
        return pics;
    }

    public int getIndex() {
        return index;
    }

    public boolean isDeleteEnable() {
        return enableDelete == 1;
    }
}
