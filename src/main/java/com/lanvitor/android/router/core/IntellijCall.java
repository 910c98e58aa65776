package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.Map;

/**
 * A route being called: built from a protocol by {@link Router#parse(String)} or here from module
 * and method with {@link #put(String, Object)}, then run with one of the call methods. An unknown
 * module or method or a missing parameter makes call throw.
 */
public class IntellijCall {

    private final RouteIntent intent;

    IntellijCall(RouteIntent intent) {
        this.intent = intent;
    }

    public static IntellijCall create(String module, String method) {
        return new IntellijCall(new RouteIntent(module, method, (Map<String, ?>) null));
    }

    public IntellijCall put(String key, Object value) {
        intent.params.put(key, value);
        return this;
    }

    public Object call() {
        return call(null, null);
    }

    public Object call(Context context) {
        return call(context, null);
    }

    /**
     * @return the callback id (Integer) when the method declares {@code __RouterId__}, otherwise
     * what the method returns
     */
    public Object call(Context context, Callback callback) {
        return Router.call(context, intent, callback);
    }
}
