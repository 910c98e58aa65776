package com.lanvitor.android.sdk.storage;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class JsonHelper {

    /**
     * Only a JSON object or array passes. Empty input, unparseable text, and bare primitives or
     * null such as "1" or "null" all return false.
     */
    static boolean validate(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        JsonElement json = null;
        try {
            json = new JsonParser().parse(text);
        } catch (Exception ignored) {
        }
        if (json == null) {
            return false;
        }

        return json.isJsonObject() || json.isJsonArray();
    }

    static JsonObject copy(JsonObject src) {
        return src.deepCopy();
    }

    /**
     * 通过 {@code key} 匹配到一个 {@link JsonObject}
     * <p>
     * {@code key} 允许存在多级，用 . 分割
     * <p>
     * 但是只会返回结果中 {@code key} 位置的上级
     *
     * @param json   {@link JsonObject}
     * @param key    定位用
     * @param create 为 {@code true} 时，每级找不到会主动创建
     * @return null for error
     */
    static JsonObject locate2Parent(JsonObject json, String key, boolean create) {
        // The last key segment is never walked. For example, "a.b.c" returns the object at a.b,
        // and a plain "a" returns json itself. A non-object on the path returns null even when
        // create is true. Missing levels are added to json in place.
        String[] keys = key.split("\\.");
        JsonObject tempJson = json;
        for (int i = 0; i < keys.length - 1; i++) {
            String keyOfLayer = keys[i];
            if (tempJson.has(keyOfLayer)) {
                JsonElement element = tempJson.get(keyOfLayer);
                if (!element.isJsonObject()) {
                    return null;
                }
                tempJson = element.getAsJsonObject();
            } else if (create) {
                JsonObject newJson = new JsonObject();
                tempJson.add(keyOfLayer, newJson);
                tempJson = newJson;
            } else {
                return null;
            }
        }

        return tempJson;
    }

    /**
     * 合并两个 {@link JsonObject}，写冲突时用第二个覆盖第一个
     *
     * @param j1            json1
     * @param j2            json2
     * @param conflictsJson 出现的冲突字段会放到一个{@link JsonObject}中
     * @return 合并结果
     */
    static JsonObject merge(JsonObject j1, JsonObject j2, JsonObject conflictsJson) {
        // Both inputs are deep-copied, so the result shares no elements with j1 or j2. For a key
        // present in both, conflictsJson receives j2's value, which is the one kept.
        JsonObject result = new JsonObject();

        for (Map.Entry<String, JsonElement> entry : j1.entrySet()) {
            String key = entry.getKey();
            JsonElement element = entry.getValue();
            result.add(key, element.deepCopy());
        }

        for (Map.Entry<String, JsonElement> entry : j2.entrySet()) {
            String key = entry.getKey();
            JsonElement element = entry.getValue();
            if (result.has(key)) {
                conflictsJson.add(key, element.deepCopy());
            }
            result.add(key, element.deepCopy());
        }

        return result;
    }

    /**
     * 合并两个 {@link JsonArray}，第二个的元素追加在第一个之后
     *
     * @param a1 array1
     * @param a2 array2
     * @return 合并结果
     */
    static JsonArray merge(JsonArray a1, JsonArray a2) {
        // Elements are concatenated in order with no de-duplication. For example, [1,2] and [2]
        // give [1,2,2].
        JsonArray result = new JsonArray();

        for (JsonElement element : a1) {
            result.add(element.deepCopy());
        }

        for (JsonElement element : a2) {
            result.add(element.deepCopy());
        }

        return result;
    }
}
