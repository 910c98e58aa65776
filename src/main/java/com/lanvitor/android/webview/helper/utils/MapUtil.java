package com.lanvitor.android.webview.helper.utils;

import java.util.Map;

/**
 * Reads values of the page's data maps (parsed JSON: numbers arrive as Double).
 */
public class MapUtil {

    /**
     * @return the value when it is a String, else the default
     */
    public static String optString(Map map, String key, String defaultValue) {
        Object value = map == null ? null : map.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /**
     * @return a number's int value, or a String parsed as an int, else the default
     */
    public static int optInt(Map map, String key, int defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
