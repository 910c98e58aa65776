package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.PictureBrowser;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media SDK's route module browserPic: open previews pics from index (delete
 * when enableDelete is 1) and answers the pictures left.
 */
/*package*/ class RouteModules$$browserPic extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, PictureBrowser.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("pics", String[].class, true),
                        new MethodInfo.ParamInfo("index", Integer.class, true),
                        new MethodInfo.ParamInfo("enableDelete", Integer.class, true)}) {

            @Override
            public Object invoke(Map<String, Object> $params) {
                PictureBrowser.open((Context) $params.get(null), (Integer) $params.get("__RouterId__"),
                        (String[]) $params.get("pics"), (Integer) $params.get("index"),
                        (Integer) $params.get("enableDelete"));
                return void.class;
            }
        });
    }
}
