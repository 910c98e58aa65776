package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;

/**
 * The page's location request (ProgressBridgeHandler's GPSBridge).
 */
public interface OtherComponent {

    void getGPS(Tower<Void, ResultGPSItem> tower);
}
