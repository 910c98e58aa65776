/*
 * Binds one named, prefixed parameter of a given type to a single observer. The constructor
 * registers the object with AutoInitCore, and notifyObserver pulls the current value from the core
 * and passes it to the observer.
 */
package com.lanvitor.android.core.autoinit;

import java.lang.reflect.Type;

import unnamed.AutoInitCore;

public class AutoInitParamObservable<T> {
    private AutoInitCore resolver;
    private String name;
    private String prefix;
    private Type type;

    private Observer<T> observer;

    public AutoInitParamObservable(AutoInitCore resolver, String name, String prefix, Type type) {
        this.resolver = resolver;
        this.name = name;
        this.prefix = prefix;
        this.type = type;
        resolver.addObservable(this);
    }

    public void setObserver(Observer<T> observer) {
        this.observer = observer;
    }

    public Observer<T> getObserver() {
        return observer;
    }

    public void notifyObserver() {
        if (observer != null) {
            // The resolver's value is cast to T without a check. With no observer set, nothing is
            // fetched.
            observer.update((T) resolver.getParam(name, prefix, type));
        }
    }

    public String getPrefix() {
        return prefix;
    }

    public interface Observer<T> {

        void update(T paramValue);

    }
}
