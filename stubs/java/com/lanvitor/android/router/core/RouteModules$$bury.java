package com.lanvitor.android.router.core;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's route module bury: onEvent logs the event type and its
 * parameters (there is no analytics server) under the tag "bury".
 */
/*package*/ class RouteModules$$bury extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, RouteModules$$bury.class, false, void.class, "onEvent",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("buryType", String.class, false),
                        new MethodInfo.ParamInfo("params", Map.class, true)}) {

            @Override
            public Object invoke(Map<String, Object> $params) {
                Log.i("bury", $params.get("buryType") + " " + $params.get("params"));
                return void.class;
            }
        });
    }
}
