package com.lanvitor.watchdog.service;

import android.content.Context;

import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;

/**
 * Stand-in for the watchdog SDK's entry point: keeps the application context and hands each
 * registered plugin to the {@link PluginManager}, then lets it set itself up.
 */
public class PluginCenter {

    private static Context sContext;
    private static final PluginManager sManager = new PluginManager();

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void registerPlugin(Plugin plugin, String... activityNames) {
        sManager.register(plugin, activityNames);
        plugin.onCreate(sContext, sManager);
    }
}
