/*
 * Opens a React Native page through RNManager. The params JSON string is turned into nested Maps
 * and Lists and passed as props, together with the module name and the callback id that ties the
 * result back to the router.
 */
package com.lanvitor.apps.motorshow.common.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开rn页面
 */
public class RnTransferProtocol {
    /**
     * 打开rn
     * @param context 安卓上下文
     * @param callBackId 必传字段，回调Id，标识router
     * @param moduleName 模块名
     * @param params 具体的参数
     */
    public static void openReactModule(Context context, int callBackId, String moduleName, String params) {
        // Empty default, so an empty or unparsable params string still opens the page, just with
        // no props.
        Map<String, Object> props = new HashMap<>(2);
        if (!TextUtils.isEmpty(params)) {
            try {
                // Any parse failure is logged and props stays the empty map.
                props = jsonToMap(new JSONObject(params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Failures while starting the page are only logged, so the caller is never told that the
        // launch failed.
        try {
            RNManager.getInstance()
                    .setComponentName(moduleName)
                    .setProps(props)
                    .setCallBackId(callBackId)
                    .startActivity(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A key whose value cannot be read is logged and left out, so the map may have fewer entries
     * than the JSON.
     */
    private static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> retMap = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    retMap.put(key, convertJsonValue(json.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return retMap;
    }

    /**
     * Recurses through the tree: JSONObject becomes a Map and JSONArray becomes a List, while
     * strings, numbers, booleans and JSONObject.NULL pass through unchanged. For example,
     * {"a":[1,{"b":2}]} becomes {a=[1,{b=2}]}.
     */
    private static Object convertJsonValue(Object o) {
        if (o instanceof JSONObject) {
            return jsonToMap((JSONObject) o);
        } else if (o instanceof JSONArray) {
            return jsonArrayToList((JSONArray) o);
        } else {
            return o;
        }
    }

    /**
     * Keeps element order. An element that cannot be read is skipped, so later elements shift down
     * by one.
     */
    private static List<Object> jsonArrayToList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                try {
                    list.add(convertJsonValue(array.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }
}
