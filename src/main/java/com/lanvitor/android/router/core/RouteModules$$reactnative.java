/*
 * Registers an "open" entry that calls RnTransferProtocol.openReactModule with the Context under
 * the null key, __RouterId__, a module name and props.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.apps.motorshow.common.protocol.RnTransferProtocol;

import java.util.List;
import java.util.Map;

/**
 * Router Module - reactnative
 */
/*package*/ class RouteModules$$reactnative extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.add(new MethodInfo(this, RnTransferProtocol.class, false, void.class, "open",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("__RouterId__", int.class, false),
					new MethodInfo.ParamInfo("module", String.class, false),
					new MethodInfo.ParamInfo("props", String.class, true)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // props is declared as String and passed on with only a cast, and a missing props key passes
    // null.
    RnTransferProtocol.openReactModule(
        (Context) $params.get(null),
        (Integer) $params.get("__RouterId__"),
        (String) $params.get("module"),
        (String) $params.get("props"));
    return void.class;
  }

	});
}
}
