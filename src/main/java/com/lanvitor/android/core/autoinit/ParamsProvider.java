/*
 * Base class for parameter sources keyed by a prefix. Subclasses answer getParam, and
 * notifyParamsChanged makes Ellen refresh its parameters on the main thread.
 */
package com.lanvitor.android.core.autoinit;

import java.lang.reflect.Type;

import unnamed.AutoInitUtils;

public abstract class ParamsProvider {
    private final String prefix;

    public ParamsProvider(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    protected void notifyParamsChanged() {
        Ellen.refresh();
    }

    /**
     * Each call also receives a Chain whose next() yields another Object for the same lookup.
     */
    public abstract Object getParam(String name, String defaultValue, Type type, Chain next);

    protected Class<?> getRawType(Type type){
        return AutoInitUtils.getRawType(type);
    }

    public interface Chain {

        Object next();

    }

}
