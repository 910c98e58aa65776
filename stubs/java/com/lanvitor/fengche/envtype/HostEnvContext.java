package com.lanvitor.fengche.envtype;

import com.lanvitor.android.sdk.config.SCConfig;

import java.util.Map;

/**
 * Stand-in for the maker's host-environment context: the host map of the current environment, which
 * is the one the config SDK read from its host asset.
 */
public class HostEnvContext {

    private static final HostEnvContext INSTANCE = new HostEnvContext();

    public static HostEnvContext getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getHostMap() {
        return SCConfig.with().getHostMap();
    }
}
