package com.lanvitor.android.sdk.naughty.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;

/**
 * Stand-in for the RN SDK's debug plugin in the plugin center; with no JS engine there is no dev menu
 * to open, so a click says so.
 */
public class NaughtyPlugin implements Plugin {

    @Override
    public void onCreate(Context context, PluginManager manager) {
    }

    @Override
    public void onPluginClick(View view) {
        Toast.makeText(view.getContext(), "React Native dev menu: no JS engine", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPluginName() {
        return "React Native";
    }
}
