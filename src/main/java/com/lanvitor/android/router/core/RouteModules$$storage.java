/*
 * Registers four entries on Storage, put, patch, get and delete, in that order, with the same
 * names and parameters as the memory module. The difference is in invoke: each call here passes
 * the Context stored under the null key first, then the json Map or key String, then __RouterId__.
 * Every invoke returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.storage.Storage;

import java.util.List;
import java.util.Map;

/**
 * Router Module - storage
 */
/*package*/ class RouteModules$$storage extends BaseModule {

@Override
protected void onAddMethods(List<MethodInfo> methods) {
	methods.add(new MethodInfo(this, Storage.class, false, void.class, "put",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("json", Map.class, false),
					new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // json is cast to the raw Map type, so its entry types are not checked here.
    Storage.put(
        (Context) $params.get(null),
        (Map) $params.get("json"),
        (Integer) $params.get("__RouterId__"));
    return void.class;
  }

	});
	methods.add(new MethodInfo(this, Storage.class, false, void.class, "patch",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("json", Map.class, false),
					new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    Storage.patch(
        (Context) $params.get(null),
        (Map) $params.get("json"),
        (Integer) $params.get("__RouterId__"));
    return void.class;
  }

	});
	methods.add(new MethodInfo(this, Storage.class, false, void.class, "get",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("key", String.class, false),
					new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // Whatever Storage.get returns is dropped, and the entry's result is void.class.
    Storage.get(
        (Context) $params.get(null),
        (String) $params.get("key"),
        (Integer) $params.get("__RouterId__"));
    return void.class;
  }

	});
	methods.add(new MethodInfo(this, Storage.class, false, void.class, "delete",
			new MethodInfo.ParamInfo[]{
					new MethodInfo.ParamInfo("key", String.class, false),
					new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {

  @Override
  public Object invoke(Map<String, Object> $params) {
    // delete takes the same key and __RouterId__ inputs as get.
    Storage.delete(
        (Context) $params.get(null),
        (String) $params.get("key"),
        (Integer) $params.get("__RouterId__"));
    return void.class;
  }

	});
}
}
