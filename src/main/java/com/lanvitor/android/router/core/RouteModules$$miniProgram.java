/*
 * Registers an "open" entry that forwards the Context under the null key, username, path and
 * miniprogramType to MiniProgramProtocol.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.apps.motorshow.common.protocol.MiniProgramProtocol;

import java.util.List;
import java.util.Map;

/**
 * Router Module - miniProgram
 */
/*package*/ class RouteModules$$miniProgram extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.add(new MethodInfo(this, MiniProgramProtocol.class, false, void.class, "open",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("username", String.class, false),
					new MethodInfo.ParamInfo("path", String.class, true),
					new MethodInfo.ParamInfo("miniprogramType", Integer.class, true)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // Only username is declared with false in its ParamInfo, while path and miniprogramType use
    // true. When those two keys are absent, they reach MiniProgramProtocol.open as null.
    MiniProgramProtocol.open(
        (Context) $params.get(null),
        (String) $params.get("username"),
        (String) $params.get("path"),
        (Integer) $params.get("miniprogramType"));
    return void.class;
  }

	});
}
}
