/*
 * Turns Java maps into React Native bridge maps. toWritableMap is the only public entry point. It
 * hands each entry to putObject, which writes simple values itself and recurses through
 * toWritableMap, toWritableArray and pushObject for maps, collections and arrays. Values of any
 * other type become a Gson tree through the shared gson instance, and putJsonElement and
 * pushJsonElement walk that tree, calling each other for nested objects and arrays. The put and
 * push methods follow the same type rules, so a value converts the same way under a key as in a
 * list.
 */
package com.lanvitor.apps.motorshow.common.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Converts Java values into React Native bridge maps and arrays. Strings, Booleans, Doubles,
 * Integers and null are written directly. Arrays, collections and maps recurse. Any other value
 * inside a map, a list or an array is converted through Gson.
 */
public class RNUtil {

    /**
     * Shared by putObject and pushObject for every value that none of their type checks matches.
     */
    private static Gson gson = new Gson();

    /**
     * Entries are written in the map's own iteration order. An empty map gives an empty bridge
     * map, and a null map throws NullPointerException from entrySet.
     */
    public static WritableMap toWritableMap(Map<String, ?> map) {
        WritableMap writableMap = Arguments.createMap();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            putObject(writableMap, entry.getKey(), entry.getValue());
        }
        return writableMap;
    }

    /**
     * Each element goes through pushObject, so the result keeps the collection's iteration order
     * and nests further arrays and maps.
     */
    private static WritableArray toWritableArray(Collection<?> collection) {
        WritableArray writableArray = Arguments.createArray();
        for (Object object : collection) {
            pushObject(writableArray, object);
        }

        return writableArray;
    }

    /**
     * The checks run in a fixed order, and only String, Boolean, Double and Integer values are
     * written directly. A Long such as 5L misses them and goes through Gson, where its number is
     * not an Integer, so it is written as the double 5.0. The null test has to come before the
     * getClass call below.
     */
    private static void putObject(WritableMap map, String key, Object object) {

        if (object instanceof String) {
            map.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            map.putBoolean(key, (Boolean) object);
        } else if (object instanceof Double) {
            map.putDouble(key, (Double) object);
        } else if (object instanceof Integer) {
            map.putInt(key, (Integer) object);
        } else if (object == null) {
            map.putNull(key);
        } else if (object.getClass().isArray()) {
            WritableArray array = Arguments.createArray();
            int count = Array.getLength(object);
            for (int i = 0; i < count; i++) {
                pushObject(array, Array.get(object, i));
            }
            map.putArray(key, array);
        } else if (object instanceof Collection) {
            map.putArray(key, toWritableArray((Collection<?>) object));
        } else if (object instanceof Map) {
            // The map's keys are taken to be Strings. toWritableMap reads each key as a String, so
            // any other key type fails there with ClassCastException.
            map.putMap(key, toWritableMap((Map<String, ?>) object));
        } else {
            // 再解析为json objcet或json array
            putJsonElement(map, key, gson.toJsonTree(object));
        }
    }

    /**
     * Walks the Gson tree depth first. Objects become nested maps filled by calling this method
     * for each member, arrays become nested arrays filled by pushJsonElement, and primitives are
     * written under key.
     */
    private static void putJsonElement(WritableMap map, String key, JsonElement jsonElement) {
        if (jsonElement.isJsonNull()) {
            map.putNull(key);
        } else if (jsonElement.isJsonObject()) {
            // json object
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            WritableMap realMap = Arguments.createMap();

            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                String realKey = entry.getKey();
                JsonElement ele = entry.getValue();
                putJsonElement(realMap, realKey, ele);
            }

            map.putMap(key, realMap);
        } else if (jsonElement.isJsonArray()) {
            // json array
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            WritableArray array = Arguments.createArray();

            int count = jsonArray.size();
            for (int i = 0; i < count; i++) {
                JsonElement element = jsonArray.get(i);
                pushJsonElement(array, element);
            }

            map.putArray(key, array);
        } else if (jsonElement.isJsonPrimitive()) {
            // json primitive
            JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
            if (jsonPrimitive.isBoolean()) {
                // json boolean
                map.putBoolean(key, jsonPrimitive.getAsBoolean());
            } else if (jsonPrimitive.isNumber()) {
                // json number
                Number realNumber = jsonPrimitive.getAsNumber();
                // Only a number that Gson holds as an Integer stays an int. Every other Number,
                // Long and Float included, is written as a double, so 7L arrives as 7.0.
                if (realNumber instanceof Integer) {
                    map.putInt(key, realNumber.intValue());
                } else {
                    // 统一转成double
                    map.putDouble(key, realNumber.doubleValue());
                }

            } else {
                // 默认字符串类型
                map.putString(key, jsonPrimitive.getAsString());
            }
        }
    }

    /**
     * Works like putJsonElement but appends to array instead of writing under a key. Members of
     * nested objects still go through putJsonElement.
     */
    private static void pushJsonElement(WritableArray array, JsonElement jsonElement) {
        if (jsonElement.isJsonNull()) {
            array.pushNull();
        } else if (jsonElement.isJsonObject()) {
            // json object
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            WritableMap realMap = Arguments.createMap();

            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                String realKey = entry.getKey();
                JsonElement ele = entry.getValue();
                putJsonElement(realMap, realKey, ele);
            }

            array.pushMap(realMap);
        } else if (jsonElement.isJsonArray()) {
            // json array
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            WritableArray writableArray = Arguments.createArray();

            int count = jsonArray.size();
            for (int i = 0; i < count; i++) {
                JsonElement element = jsonArray.get(i);
                pushJsonElement(writableArray, element);
            }

            array.pushArray(writableArray);
        } else if (jsonElement.isJsonPrimitive()) {
            // json primitive
            JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
            if (jsonPrimitive.isBoolean()) {
                // json boolean
                array.pushBoolean(jsonPrimitive.getAsBoolean());
            } else if (jsonPrimitive.isNumber()) {
                // json number
                Number realNumber = jsonPrimitive.getAsNumber();
                if (realNumber instanceof Integer) {
                    array.pushInt(realNumber.intValue());
                } else {
                    // 统一转成double
                    array.pushDouble(realNumber.doubleValue());
                }

            } else {
                // 默认字符串类型
                array.pushString(jsonPrimitive.getAsString());
            }
        }
    }

    /**
     * Follows the same rules as putObject but appends to the array instead of putting under a key.
     */
    private static void pushObject(WritableArray array, Object object) {
        if (object instanceof String) {
            array.pushString((String) object);
        } else if (object instanceof Boolean) {
            array.pushBoolean((Boolean) object);
        } else if (object instanceof Double) {
            array.pushDouble((Double) object);
        } else if (object instanceof Integer) {
            array.pushInt((Integer) object);
        } else if (object == null) {
            array.pushNull();
        } else if (object.getClass().isArray()) {
            WritableArray writableArray = Arguments.createArray();
            int count = Array.getLength(object);
            for (int i = 0; i < count; i++) {
                pushObject(writableArray, Array.get(object, i));
            }
            array.pushArray(writableArray);
        } else if (object instanceof Collection) {
            array.pushArray(toWritableArray((Collection<?>) object));
        } else if (object instanceof Map) {
            array.pushMap(toWritableMap((Map<String, ?>) object));
        } else {
            // 再解析为json objcet或json array
            pushJsonElement(array, gson.toJsonTree(object));
        }
    }
}
