/*
 * Registers an "open" route that passes a Context, four numeric settings, a permission flag and
 * __RouterId__ to AmapRouter.open, and returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.map.router.AmapRouter;

import java.util.List;
import java.util.Map;

/**
 * Router Module - getGPS
 */
/*package*/ class RouteModules$$getGPS extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	// Here __RouterId__ is declared last, and the call below also passes it last. Because invoke
	// matches arguments by key, the two orders are not tied to each other.
	methods.add(new MethodInfo(this, AmapRouter.class, false, void.class, "open",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("interval", Long.class, true),
					new MethodInfo.ParamInfo("timeout", Long.class, true),
					new MethodInfo.ParamInfo("wait", Long.class, true),
					new MethodInfo.ParamInfo("accuracy", Float.class, true),
					new MethodInfo.ParamInfo("requestPermission", Boolean.class, true),
					new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // A missing interval, timeout, wait or accuracy arrives as null.
    AmapRouter.open(
        (Context) $params.get(null),
        (Long) $params.get("interval"),
        (Long) $params.get("timeout"),
        (Long) $params.get("wait"),
        (Float) $params.get("accuracy"),
        (Boolean) $params.get("requestPermission"),
        (Integer) $params.get("__RouterId__"));
    return void.class;
  }

	});
}
}
