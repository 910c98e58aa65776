/*
 * Registers an entry named "open" whose invoke calls SysMsgSdk.openMsgList, not a method named
 * open. It passes the Context under the null key along with type, title, pageSize and filter.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.sysmsglib.SysMsgSdk;

import java.util.List;
import java.util.Map;

/**
 * Router Module - msgCenter
 */
/*package*/ class RouteModules$$msgCenter extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.add(new MethodInfo(this, SysMsgSdk.class, false, void.class, "open",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("type", String.class, false),
					new MethodInfo.ParamInfo("title", String.class, false),
					new MethodInfo.ParamInfo("pageSize", Integer.class, true),
					new MethodInfo.ParamInfo("filter", Boolean.class, true)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // pageSize and filter are boxed types, so when their keys are missing they are passed as null
    // rather than as a default value.
    SysMsgSdk.openMsgList(
        (Context) $params.get(null),
        (String) $params.get("type"),
        (String) $params.get("title"),
        (Integer) $params.get("pageSize"),
        (Boolean) $params.get("filter"));
    return void.class;
  }

	});
}
}
