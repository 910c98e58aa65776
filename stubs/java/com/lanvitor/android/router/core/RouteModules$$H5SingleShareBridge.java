package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.pureshare.SingleShare;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the share SDK's route module H5SingleShareBridge: sharePic, shareText, shareLink,
 * shareBeauty and shareMultiImage share the item under the method's name straight to platform.
 */
/*package*/ class RouteModules$$H5SingleShareBridge extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        for (final String name : new String[]{"sharePic", "shareText", "shareLink", "shareBeauty", "shareMultiImage"}) {
            methods.add(new MethodInfo(this, SingleShare.class, false, void.class, name,
                    new MethodInfo.ParamInfo[]{
                            new MethodInfo.ParamInfo("routerCallBackList", List.class, true),
                            new MethodInfo.ParamInfo("platform", Integer.class, false),
                            new MethodInfo.ParamInfo(name, Object.class, false)}) {

                @Override
                public Object invoke(Map<String, Object> $params) {
                    SingleShare.share((Context) $params.get(null), (Integer) $params.get("platform"), $params.get(name));
                    return void.class;
                }
            });
        }
    }
}
