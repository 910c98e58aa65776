package com.lanvitor.android.webview.bean;

/**
 * The page's CapturePicBridge request: how many pictures in all, how many it has already, where
 * from, and the picker ("album", "camera", or anything else for a choice).
 */
public class PickImageItem {

    private int maxPicCount;
    private int startNum;
    private String from;
    private String pickerType;

    public int getMaxPicCount() {
        return maxPicCount;
    }

    public int getStartNum() {
        return startNum;
    }

    public String getFrom() {
        return from;
    }

    public String getPickerType() {
        return pickerType;
    }
}
