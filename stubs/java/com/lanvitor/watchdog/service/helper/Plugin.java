package com.lanvitor.watchdog.service.helper;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the watchdog SDK's plugin type (the maker's debug-tool SDK, served by no registry):
 * a tool that registers with {@link com.lanvitor.watchdog.service.PluginCenter} and is started by a
 * click on its entry.
 */
public interface Plugin {

    void onCreate(Context context, PluginManager manager);

    void onPluginClick(View view);

    String getPluginName();
}
