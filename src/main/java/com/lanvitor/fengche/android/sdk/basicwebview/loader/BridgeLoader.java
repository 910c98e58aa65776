package com.lanvitor.fengche.android.sdk.basicwebview.loader;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

public interface BridgeLoader extends Loader {

    /**
     * Keeps the bridge under its name; a later bridge of the same name replaces it.
     */
    void loadBridge(Bridge bridge);

    void unLoadBridge(Bridge bridge);
}
