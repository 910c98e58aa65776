/*
 * Registers one route entry, named "open", that forwards a parameter map to
 * PhotoUploader.capturePic. The MethodInfo carries this module, the owner class, the void return
 * type and fifteen named, typed parameters. Its invoke override reads each argument back out of
 * the map by that same name and casts it to the declared type. A key missing from the map yields
 * null, and casting null never fails, so the target receives null for it.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.PhotoUploader;

import java.util.List;
import java.util.Map;

/**
 * Router Module - capturePic
 */
/*package*/ class RouteModules$$capturePic extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	// invoke matches arguments by key, so the order of this ParamInfo array does not set the call
	// order. __RouterId__ is declared as int.class but is read back as Integer.
	methods.add(new MethodInfo(this, PhotoUploader.class, false, void.class, "open",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("__RouterId__", int.class, false),
					new MethodInfo.ParamInfo("maxPicCount", Integer.class, true),
					new MethodInfo.ParamInfo("startNum", Integer.class, true),
					new MethodInfo.ParamInfo("type", String.class, true),
					new MethodInfo.ParamInfo("pickerType", String.class, true),
					new MethodInfo.ParamInfo("needEdit", Integer.class, true),
					new MethodInfo.ParamInfo("waterMark", String.class, true),
					new MethodInfo.ParamInfo("sound", Boolean.class, true),
					new MethodInfo.ParamInfo("templateType", Integer.class, true),
					new MethodInfo.ParamInfo("templateArray", String[].class, true),
					new MethodInfo.ParamInfo("templateArrayVAndroid", String[].class, true),
					new MethodInfo.ParamInfo("templateArrayHAndroid", String[].class, true),
					new MethodInfo.ParamInfo("waterMarkImage", String.class, true),
					new MethodInfo.ParamInfo("takePicProtocol", String.class, true),
					new MethodInfo.ParamInfo("albumProtocol", String.class, true)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // The Context is the map's value under the null key, not a declared parameter. A value of the
    // wrong type under any key throws ClassCastException at its cast.
    PhotoUploader.capturePic(
        (Context) $params.get(null),
        (Integer) $params.get("__RouterId__"),
        (Integer) $params.get("maxPicCount"),
        (Integer) $params.get("startNum"),
        (String) $params.get("type"),
        (String) $params.get("pickerType"),
        (Integer) $params.get("needEdit"),
        (String) $params.get("waterMark"),
        (Boolean) $params.get("sound"),
        (Integer) $params.get("templateType"),
        (String[]) $params.get("templateArray"),
        (String[]) $params.get("templateArrayVAndroid"),
        (String[]) $params.get("templateArrayHAndroid"),
        (String) $params.get("waterMarkImage"),
        (String) $params.get("takePicProtocol"),
        (String) $params.get("albumProtocol"));
    return void.class;
  }

	});
}
}
