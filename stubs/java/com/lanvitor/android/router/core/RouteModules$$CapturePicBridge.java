package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.PhotoUploader;
import com.lanvitor.android.webview.Tower;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media SDK's route module CapturePicBridge: bridge picks pictures for a page that
 * subscribes no picture bridge of its own (PhotoUploader.bridge).
 */
/*package*/ class RouteModules$$CapturePicBridge extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, PhotoUploader.class, false, void.class, "bridge",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("routerCallBackList", List.class, true),
                        new MethodInfo.ParamInfo("tower", Tower.class, false)}) {

            @Override
            public Object invoke(Map<String, Object> $params) {
                PhotoUploader.bridge((Context) $params.get(null), (List<Integer>) $params.get("routerCallBackList"), (Tower) $params.get("tower"));
                return void.class;
            }
        });
    }
}
