package com.lanvitor.fengche.android.sdk.basicwebview.bridge;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/**
 * A bridge kept in the fragment's loader; the components look it up by name and call it in place of
 * their default handling.
 */
public interface InterceptBridge extends Bridge {
}
