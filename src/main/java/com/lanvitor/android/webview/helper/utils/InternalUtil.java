package com.lanvitor.android.webview.helper.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tower's own helpers: JSON for the page, and the map application.
 */
public class InternalUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * A result as JSON text for the page: a String is taken as JSON already, org.json values as
     * they print, anything else through Gson; null stays null.
     */
    public static String toJson(Object result) {
        if (result == null || result instanceof String) {
            return (String) result;
        }
        if (result instanceof JSONObject || result instanceof JSONArray) {
            return result.toString();
        }
        return GSON.toJson(result);
    }

    /**
     * Opens a map application searching for the keyword.
     */
    public static void startMapApplication(Context context, String keyword) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(keyword)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
