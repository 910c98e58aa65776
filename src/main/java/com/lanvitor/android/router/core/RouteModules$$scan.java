/*
 * Registers an "open" entry whose invoke calls ScanOpenRouter.openScanPage with the Context under
 * the null key, __RouterId__ and two Boolean flags, hidePicture and hideLight.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.purescan.open.ScanOpenRouter;

import java.util.List;
import java.util.Map;

/**
 * Router Module - scan
 */
/*package*/ class RouteModules$$scan extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.add(new MethodInfo(this, ScanOpenRouter.class, false, void.class, "open",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("__RouterId__", int.class, false),
					new MethodInfo.ParamInfo("hidePicture", Boolean.class, true),
					new MethodInfo.ParamInfo("hideLight", Boolean.class, true)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // The flags are Boolean rather than boolean, so a missing key reaches openScanPage as null.
    ScanOpenRouter.openScanPage(
        (Context) $params.get(null),
        (Integer) $params.get("__RouterId__"),
        (Boolean) $params.get("hidePicture"),
        (Boolean) $params.get("hideLight"));
    return void.class;
  }

	});
}
}
