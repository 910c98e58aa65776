package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * Receives the result map of a route whose method declares {@code __RouterId__}; the route hands
 * it over through {@link Router#invokeCallback(int, Map)}.
 */
public interface Callback {

    void onResult(Map<String, Object> result);
}
