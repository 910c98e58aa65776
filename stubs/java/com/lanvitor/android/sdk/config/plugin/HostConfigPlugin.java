package com.lanvitor.android.sdk.config.plugin;

/**
 * Stand-in for the config SDK's debug plugin (the host switcher shown in the plugin center).
 */
public class HostConfigPlugin {

    private static final HostConfigPlugin INSTANCE = new HostConfigPlugin();

    public static HostConfigPlugin getInstance() {
        return INSTANCE;
    }
}
