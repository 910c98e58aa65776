package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * One method of a route module: its name, its declared parameters and how it is invoked with the
 * parameter map (the Context under the null key, every other value under its parameter name).
 */
public abstract class MethodInfo {

    final BaseModule module;
    final Class<?> targetClass;
    final boolean flag;
    final Class<?> returnType;
    final String name;
    final ParamInfo[] params;

    public MethodInfo(BaseModule module, Class<?> targetClass, boolean flag, Class<?> returnType,
            String name, ParamInfo[] params) {
        this.module = module;
        this.targetClass = targetClass;
        this.flag = flag;
        this.returnType = returnType;
        this.name = name;
        this.params = params;
    }

    public abstract Object invoke(Map<String, Object> params);

    /**
     * A declared parameter: its name, the type its value must have, and whether it may be absent.
     */
    public static class ParamInfo {

        final String name;
        final Class<?> type;
        final boolean optional;

        public ParamInfo(String name, Class<?> type, boolean optional) {
            this.name = name;
            this.type = type;
            this.optional = optional;
        }
    }
}
