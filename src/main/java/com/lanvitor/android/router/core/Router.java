package com.lanvitor.android.router.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The protocol router. A protocol reads {@code scheme://method/module?query} with any scheme, e.g.
 * {@code delta://open/getGPS}; a query name ending in {@code []} may repeat and gives a String[].
 * The module is the generated class {@code RouteModules$$<module>} of this package; query text
 * becomes the type its method declares for the parameter. A method that declares
 * {@code __RouterId__} gets a fresh id, under which the caller's {@link Callback} is kept until
 * {@link #removeCallback(int)}.
 */
public final class Router {

    private static final String TAG = "Router";
    private static final String MODULE_CLASS_PREFIX = Router.class.getPackage().getName() + ".RouteModules$$";
    private static final String ROUTER_ID = "__RouterId__";

    private static final Map<String, BaseModule> MODULES = new HashMap<>();
    private static final Map<Integer, Callback> CALLBACKS = new HashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private Router() {
    }

    public static IntellijCall parse(String protocol) {
        // Uri looks a query name up in its encoded form, so the brackets of "name[]=" are encoded.
        Uri uri = Uri.parse(protocol.replace("[]=", "%5B%5D="));
        List<String> segments = uri.getPathSegments();
        if (uri.getScheme() == null || uri.getHost() == null || segments.isEmpty()) {
            throw new IllegalArgumentException("not a route protocol: " + protocol);
        }
        Map<String, Object> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            if (name.endsWith("[]")) {
                params.put(name.substring(0, name.length() - 2),
                        uri.getQueryParameters(name).toArray(new String[0]));
            } else {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return new IntellijCall(new RouteIntent(segments.get(0), uri.getHost(), params));
    }

    public static IntellijCall parse(RouteIntent intent) {
        return new IntellijCall(intent);
    }

    /**
     * Runs the protocol without a callback; a failure is logged, not thrown.
     */
    public static void start(Context context, String protocol) {
        try {
            parse(protocol).call(context, null);
        } catch (Exception e) {
            Log.e(TAG, "route failed: " + protocol, e);
        }
    }

    public static void start(Context context, RouteIntent intent) {
        try {
            parse(intent).call(context, null);
        } catch (Exception e) {
            Log.e(TAG, "route failed: " + intent.module + "/" + intent.method, e);
        }
    }

    /**
     * Hands the result to the callback kept under the id; an id without a callback does nothing.
     */
    @SuppressWarnings("unchecked")
    public static void invokeCallback(int callbackId, Map result) {
        Callback callback;
        synchronized (CALLBACKS) {
            callback = CALLBACKS.get(callbackId);
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void removeCallback(int callbackId) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(callbackId);
        }
    }

    static Object call(Context context, RouteIntent intent, Callback callback) {
        MethodInfo method = findMethod(intent.module, intent.method);
        Map<String, Object> params = new HashMap<>(intent.params);
        params.put(null, context);
        Integer callbackId = null;
        for (MethodInfo.ParamInfo each : method.params) {
            if (ROUTER_ID.equals(each.name)) {
                callbackId = NEXT_ID.getAndIncrement();
                params.put(ROUTER_ID, callbackId);
            } else if (params.get(each.name) != null) {
                params.put(each.name, convert(params.get(each.name), each.type));
            } else if (!each.optional) {
                throw new IllegalArgumentException("missing parameter " + each.name + " of "
                        + intent.module + "/" + intent.method);
            }
        }
        if (callbackId == null) {
            return method.invoke(params);
        }
        if (callback != null) {
            synchronized (CALLBACKS) {
                CALLBACKS.put(callbackId, callback);
            }
        }
        try {
            method.invoke(params);
        } catch (RuntimeException e) {
            removeCallback(callbackId);
            throw e;
        }
        return callbackId;
    }

    private static MethodInfo findMethod(String moduleName, String methodName) {
        BaseModule module;
        synchronized (MODULES) {
            module = MODULES.get(moduleName);
            if (module == null) {
                try {
                    module = (BaseModule) Class.forName(MODULE_CLASS_PREFIX + moduleName)
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("unknown module: " + moduleName, e);
                }
                MODULES.put(moduleName, module);
            }
        }
        MethodInfo method = module.findMethod(methodName);
        if (method == null) {
            throw new IllegalArgumentException("unknown method: " + moduleName + "/" + methodName);
        }
        return method;
    }

    /**
     * Text from a query becomes the declared type; values of other kinds are already typed.
     */
    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof String) || type == String.class) {
            return value;
        }
        String text = (String) value;
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == Long.class || type == long.class) {
            return Long.valueOf(text);
        } else if (type == Float.class || type == float.class) {
            return Float.valueOf(text);
        } else if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(text);
        } else if (type == Map.class) {
            return new Gson().fromJson(text, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        }
        return value;
    }
}
