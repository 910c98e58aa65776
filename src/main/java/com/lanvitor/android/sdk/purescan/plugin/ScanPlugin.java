/*
 * Scan plugin that, when clicked, opens the developer jump screen rather than the scanner itself.
 * A single lazily created instance is handed out, and the manager's onCreate hook does nothing
 * here.
 */
package com.lanvitor.android.sdk.purescan.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvitor.android.sdk.purescan.view.JumpActivity;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;

/**
 * 扫一扫plugin
 */

public class ScanPlugin implements Plugin {

    private static volatile ScanPlugin mInstance;

    private ScanPlugin() { }

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static ScanPlugin getInstance(){
        if(null == mInstance){
            synchronized (ScanPlugin.class){
                if(null == mInstance){
                    mInstance = new ScanPlugin();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(Context context, PluginManager manager) {

    }

    @Override
    public void onPluginClick(View view) {
        // 开始入口页面
        Context context = view.getContext().getApplicationContext();
        // The application context is not an Activity, so the new-task flag is needed for
        // startActivity to launch from it.
        Intent intent = new Intent(context, JumpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public String getPluginName() {
        return "扫一扫";
    }
}
