package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Arguments factory: plain map and array holders.
 */
public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }
}
