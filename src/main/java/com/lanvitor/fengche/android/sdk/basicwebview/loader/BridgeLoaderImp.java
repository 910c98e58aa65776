/*
 * Keeps bridges in a HashMap keyed by nameOfBridge, so each name holds at most one bridge and the
 * latest load wins. unLoadBridge checks identity before removing an entry.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.loader;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

import java.util.HashMap;
import java.util.Map;

public class BridgeLoaderImp implements BridgeLoader {
    private final Map<String, Bridge> bridges = new HashMap<>();

    public static BridgeLoaderImp newInstance() {
        return new BridgeLoaderImp();
    }

    @Override
    public void loadBridge(Bridge bridge) {
        bridges.put(bridge.nameOfBridge(), bridge);
    }

    @Override
    public void unLoadBridge(Bridge bridge) {
        // Only the bridge itself is removed, not another one loaded under the same name since.
        if (bridges.get(bridge.nameOfBridge()) == bridge) {
            bridges.remove(bridge.nameOfBridge());
        }
    }

    @Override
    public Bridge bridgeByName(String name) {
        // Returns null when no bridge is stored under that name, so callers must handle a missing
        // bridge.
        return bridges.get(name);
    }
}
