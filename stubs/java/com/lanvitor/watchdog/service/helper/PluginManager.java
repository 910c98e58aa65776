package com.lanvitor.watchdog.service.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the watchdog SDK's plugin manager: a plain registry of the plugins and the activity
 * names each one owns.
 */
public class PluginManager {

    private final Map<Plugin, List<String>> plugins = new LinkedHashMap<>();

    public void register(Plugin plugin, String... activityNames) {
        List<String> names = new ArrayList<>();
        Collections.addAll(names, activityNames);
        plugins.put(plugin, names);
    }
}
