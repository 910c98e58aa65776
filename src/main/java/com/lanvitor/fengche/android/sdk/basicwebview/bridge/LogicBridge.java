package com.lanvitor.fengche.android.sdk.basicwebview.bridge;

import android.support.annotation.NonNull;

import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/**
 * A bridge subscribed to the page under its name: the page's event of that name runs its callback.
 */
public interface LogicBridge<T> extends Bridge {

    @NonNull
    Callback<T> bridgeCallback();
}
