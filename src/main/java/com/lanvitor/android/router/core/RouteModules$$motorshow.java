/*
 * Registers two entries on UserLoginInitiator, login and logout, in that order. login takes five
 * String values, token, iId, userId, userPhone and shopCode, each read by name; logout takes none.
 * Neither call receives a Context, so this module reads no value under the null key.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.apps.motorshow.main.user.UserLoginInitiator;

import java.util.List;
import java.util.Map;

/**
 * Router Module - motorshow
 */
/*package*/ class RouteModules$$motorshow extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.add(new MethodInfo(this, UserLoginInitiator.class, false, void.class, "login",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("token", String.class, false),
					new MethodInfo.ParamInfo("iId", String.class, false),
					new MethodInfo.ParamInfo("userId", String.class, false),
					new MethodInfo.ParamInfo("userPhone", String.class, false),
					new MethodInfo.ParamInfo("shopCode", String.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // All five values are cast to String, and a missing key passes null.
    UserLoginInitiator.login(
        (String) $params.get("token"),
        (String) $params.get("iId"),
        (String) $params.get("userId"),
        (String) $params.get("userPhone"),
        (String) $params.get("shopCode"));
    return void.class;
  }

	});
	methods.add(new MethodInfo(this, UserLoginInitiator.class, false, void.class, "logout",
			new MethodInfo.ParamInfo[0]) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // logout is called with nothing from the map.
    UserLoginInitiator.logout();
    return void.class;
  }

	});
}
}
