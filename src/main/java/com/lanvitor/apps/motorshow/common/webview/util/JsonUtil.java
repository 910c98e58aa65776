package com.lanvitor.apps.motorshow.common.webview.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON text to org.json values, as results for the page.
 */
public class JsonUtil {

    /**
     * @param isObject true for a JSON object, false for a JSON array
     * @return the JSONObject or JSONArray, or null when the text is not one
     */
    public static Object stringToJson(String jsonString, boolean isObject) {
        if (jsonString == null) {
            return null;
        }
        try {
            return isObject ? new JSONObject(jsonString) : new JSONArray(jsonString);
        } catch (JSONException e) {
            Log.w("JsonUtil", "not JSON: " + jsonString, e);
            return null;
        }
    }
}
