package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's WritableArray: a plain list holder; nested maps and arrays stay holders.
 */
public class WritableArray {
    private final List<Object> values = new ArrayList<>();

    public void pushString(String value) {
        values.add(value);
    }

    public void pushBoolean(boolean value) {
        values.add(value);
    }

    public void pushDouble(double value) {
        values.add(value);
    }

    public void pushInt(int value) {
        values.add(value);
    }

    public void pushNull() {
        values.add(null);
    }

    public void pushArray(WritableArray value) {
        values.add(value);
    }

    public void pushMap(WritableMap value) {
        values.add(value);
    }

    /**
     * Nested holders come back unconverted, unlike React Native's native arrays, which give
     * HashMap and ArrayList.
     */
    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
