package com.facebook.react.bridge;

/**
 * Stand-in for React Native's bridge callback (the RN engine is not rebuilt): what a native method
 * hands back to JS.
 */
public interface Callback {
    void invoke(Object... args);
}
