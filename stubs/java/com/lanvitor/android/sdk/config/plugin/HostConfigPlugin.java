package com.lanvitor.android.sdk.config.plugin;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;

/**
 * Stand-in for the config SDK's debug plugin in the plugin center: a click shows the host map in use.
 */
public class HostConfigPlugin implements Plugin {

    private static final HostConfigPlugin INSTANCE = new HostConfigPlugin();

    public static HostConfigPlugin getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate(Context context, PluginManager manager) {
    }

    @Override
    public void onPluginClick(View view) {
        Toast.makeText(view.getContext(), String.valueOf(SCConfig.with().getHostMap()), Toast.LENGTH_LONG).show();
    }

    @Override
    public String getPluginName() {
        return "Hosts";
    }
}
