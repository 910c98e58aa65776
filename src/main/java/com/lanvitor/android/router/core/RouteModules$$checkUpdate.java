/*
 * Registers an "open" entry with no declared parameters whose invoke calls
 * UserProtocol.Update.checkUpdate.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.apps.motorshow.common.protocol.UserProtocol;

import java.util.List;
import java.util.Map;

/**
 * Router Module - checkUpdate
 */
/*package*/ class RouteModules$$checkUpdate extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.add(new MethodInfo(this, UserProtocol.Update.class, false, void.class, "open",
			new MethodInfo.ParamInfo[0]) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // The only input is the Context stored under the null key of the map.
    UserProtocol.Update.checkUpdate((Context) $params.get(null));
    return void.class;
  }

	});
}
}
