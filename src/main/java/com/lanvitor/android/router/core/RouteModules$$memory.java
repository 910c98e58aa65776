/*
 * Registers four entries on Memory, put, patch, get and delete, in that order. Put and patch take
 * a Map under "json", get and delete take a String under "key", and each also takes __RouterId__.
 * Unlike the storage module, none of these calls receives a Context. Every invoke returns
 * void.class, including the one for get.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.storage.Memory;

import java.util.List;
import java.util.Map;

/**
 * Router Module - memory
 */
/*package*/ class RouteModules$$memory extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	// json is declared as the raw Map type and cast to raw Map in invoke, so its entry types are
	// not checked.
	methods.add(new MethodInfo(this, Memory.class, false, void.class, "put",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("json", Map.class, false),
					new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    Memory.put(
        (Map) $params.get("json"),
        (Integer) $params.get("__RouterId__"));
    return void.class;
  }

	});
	methods.add(new MethodInfo(this, Memory.class, false, void.class, "patch",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("json", Map.class, false),
					new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    Memory.patch(
        (Map) $params.get("json"),
        (Integer) $params.get("__RouterId__"));
    return void.class;
  }

	});
	methods.add(new MethodInfo(this, Memory.class, false, void.class, "get",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("key", String.class, false),
					new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // Whatever Memory.get returns is not used; invoke still returns void.class.
    Memory.get(
        (String) $params.get("key"),
        (Integer) $params.get("__RouterId__"));
    return void.class;
  }

	});
	methods.add(new MethodInfo(this, Memory.class, false, void.class, "delete",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("key", String.class, false),
					new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    Memory.delete(
        (String) $params.get("key"),
        (Integer) $params.get("__RouterId__"));
    return void.class;
  }

	});
}
}
