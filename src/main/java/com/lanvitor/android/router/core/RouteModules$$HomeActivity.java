/*
 * Adds ActivityMethodInfo.from's entries for HomeActivity, built with this module and false, to
 * the list onAddMethods receives.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.apps.motorshow.main.home.HomeActivity;

import java.util.List;

/**
 * Router Module - HomeActivity
 */
/*package*/ class RouteModules$$HomeActivity extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.addAll(ActivityMethodInfo.from(this, false, HomeActivity.class));
}
}
