package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.PictureBrowser;
import com.lanvitor.android.webview.Tower;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media SDK's route module BrowsePicBridge: bridge previews the pictures of a page
 * that subscribes no browse bridge of its own (PictureBrowser.bridge).
 */
/*package*/ class RouteModules$$BrowsePicBridge extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, PictureBrowser.class, false, void.class, "bridge",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("routerCallBackList", List.class, true),
                        new MethodInfo.ParamInfo("tower", Tower.class, false)}) {

            @Override
            public Object invoke(Map<String, Object> $params) {
                PictureBrowser.bridge((Context) $params.get(null), (List<Integer>) $params.get("routerCallBackList"), (Tower) $params.get("tower"));
                return void.class;
            }
        });
    }
}
