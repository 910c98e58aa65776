package com.lanvitor.apps.destiny.utils;

import android.net.Uri;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.Map;

/**
 * Builds a router protocol from a page's protocol and data: each entry of the data is added to
 * the query, so that Router.parse reads it back (a list as repeated {@code name[]}, a map as JSON
 * text, an integral number without fraction).
 */
public final class RouterUtil {

    private RouterUtil() {
    }

    public static String getRouter(String protocol, Map data) {
        if (data == null || data.isEmpty()) {
            return protocol;
        }
        StringBuilder builder = new StringBuilder(protocol);
        char separator = protocol.contains("?") ? '&' : '?';
        for (Object each : data.entrySet()) {
            Map.Entry entry = (Map.Entry) each;
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            String name = Uri.encode(String.valueOf(entry.getKey()));
            Object value = entry.getValue();
            if (value instanceof Collection) {
                for (Object item : (Collection) value) {
                    builder.append(separator).append(name).append("[]=").append(Uri.encode(toText(item)));
                    separator = '&';
                }
            } else {
                builder.append(separator).append(name).append('=').append(Uri.encode(toText(value)));
                separator = '&';
            }
        }
        return builder.toString();
    }

    private static String toText(Object value) {
        if (value instanceof Map) {
            return new Gson().toJson(value);
        } else if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }
}
