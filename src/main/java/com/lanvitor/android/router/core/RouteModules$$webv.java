/*
 * Adds the ActivityMethodInfo.from entries for DeltaCommonWebViewActivity, built with this module,
 * false and one String parameter named url.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivity;

import java.util.List;

/**
 * Router Module - webv
 */
/*package*/ class RouteModules$$webv extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.addAll(ActivityMethodInfo.from(this, false, DeltaCommonWebViewActivity.class,
					new MethodInfo.ParamInfo("url", String.class, false)));
}
}
