package com.lanvitor.fengche.android.sdk.basicwebview.bridge.base;

import android.support.annotation.NonNull;

/**
 * A bridge the page can reach; its name is the key it is registered and looked up under.
 */
public interface Bridge {

    @NonNull
    String nameOfBridge();
}
