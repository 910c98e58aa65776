/*
 * Registers an "open" entry that passes the Context under the null key, tempFilePath and
 * __RouterId__ to SaveImageProtocol.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.apps.motorshow.common.protocol.SaveImageProtocol;

import java.util.List;
import java.util.Map;

/**
 * Router Module - saveImage
 */
/*package*/ class RouteModules$$saveImage extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.add(new MethodInfo(this, SaveImageProtocol.class, false, void.class, "open",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("tempFilePath", String.class, false),
					new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // Both declared parameters use false in their ParamInfo. The Context comes first in the call
    // even though it is not declared.
    SaveImageProtocol.open(
        (Context) $params.get(null),
        (String) $params.get("tempFilePath"),
        (Integer) $params.get("__RouterId__"));
    return void.class;
  }

	});
}
}
