package com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface PushWebVCBridge extends InterceptBridge {

    /**
     * The activity started when the page pushes a new web page.
     */
    Class<?> newWebVCClassName();
}
