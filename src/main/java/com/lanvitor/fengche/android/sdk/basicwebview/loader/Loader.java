package com.lanvitor.fengche.android.sdk.basicwebview.loader;

import android.support.annotation.Nullable;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/**
 * Looks bridges up by the name they were loaded under.
 */
public interface Loader {

    @Nullable
    Bridge bridgeByName(String name);
}
