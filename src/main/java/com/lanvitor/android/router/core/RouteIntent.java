package com.lanvitor.android.router.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A route to run: module, method and the parameters by name. Values from a protocol's query are
 * text until the router gives them the declared types.
 */
public class RouteIntent {

    final String module;
    final String method;
    final Map<String, Object> params;

    RouteIntent(String module, String method, Map<String, ?> params) {
        this.module = module;
        this.method = method;
        this.params = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
    }

    public static RouteIntent createWithParams(String module, String method, Map<String, ?> params) {
        return new RouteIntent(module, method, params);
    }
}
