package com.lanvitor.android.router.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A route module: the generated {@code RouteModules$$<module>} classes add their methods in
 * {@link #onAddMethods(List)}, and the router picks one by name.
 */
public abstract class BaseModule {

    private List<MethodInfo> methods;

    protected abstract void onAddMethods(List<MethodInfo> methods);

    synchronized MethodInfo findMethod(String name) {
        if (methods == null) {
            List<MethodInfo> added = new ArrayList<>();
            onAddMethods(added);
            methods = added;
        }
        for (MethodInfo each : methods) {
            if (each.name.equals(name)) {
                return each;
            }
        }
        return null;
    }
}
