/*
 * Adds ActivityMethodInfo.from's entries for MainActivity, built with this module and false, to
 * the list onAddMethods receives.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.apps.motorshow.main.MainActivity;

import java.util.List;

/**
 * Router Module - MainActivity
 */
/*package*/ class RouteModules$$MainActivity extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.addAll(ActivityMethodInfo.from(this, false, MainActivity.class));
}
}
