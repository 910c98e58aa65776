/*
 * Registers one router method, bridge, whose invoke passes the Context under the null key and the
 * tower to ImageCutter.bridge.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.ImageCutter;
import com.lanvitor.android.webview.Tower;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media SDK's route module CutImageBridge: bridge cuts a page's picture to the
 * asked size (ImageCutter.bridge).
 */
/*package*/ class RouteModules$$CutImageBridge extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, ImageCutter.class, false, void.class, "bridge",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("routerCallBackList", List.class, true),
                        new MethodInfo.ParamInfo("tower", Tower.class, false)}) {

            @Override
            public Object invoke(Map<String, Object> $params) {
                ImageCutter.bridge((Context) $params.get(null), (Tower) $params.get("tower"));
                return void.class;
            }
        });
    }
}
