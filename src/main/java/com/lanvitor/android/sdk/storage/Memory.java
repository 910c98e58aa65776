/*
 * Keeps a process-wide key-value store in one JSON object and exposes it as RPC methods called by
 * the Router framework; each method answers through Router.invokeCallback with a result from
 * StorageManagerInner.generateResult. Every method checks its key or keys first and answers
 * PARAM_FORMAT_ERROR at once on bad input. put, patch and delete work on a copy: under the Memory
 * class lock they deep-copy sJson, edit the copy, and publish it only on success, so a failed edit
 * leaves the store unchanged. get reads sJson without the lock and relies on the volatile field to
 * see the newest published object.
 */
package com.lanvitor.android.sdk.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Router;

import java.util.Map;

@SuppressWarnings("unused")
public final class Memory {

    /**
     * Starts empty and lives only in memory. The shown code replaces it as a whole rather than
     * editing it in place.
     */
    private volatile static JsonObject sJson = new JsonObject();

    /**
     * RPC方法 由Router框架提供
     * 只会幂等插入键值对,即便原有数据不存在
     *
     * @param map        key-value
     * @param callbackId 回调句柄
     */
    public static void put(Map<String, String> map, int callbackId) {
        // 校验key
        boolean needReturn = !StorageManagerInner.checkMultiKeys(map);
        // On a key-format failure the callback receives an empty data object.
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        // 暂存需要fix的值
        JsonObject toFixJson = new JsonObject();

        // 互斥操作
        StorageManagerInner.ResultError error;
        synchronized (Memory.class) {
            // Working on a deep copy means a put that fails partway leaves sJson untouched.
            JsonObject tempJson = JsonHelper.copy(sJson);
            boolean terminateSuccessful = StorageManagerInner.put(tempJson, toFixJson, map);
            if (terminateSuccessful) {
                // Swapping this reference is the only change that other threads can see.
                sJson = tempJson;
                error = StorageManagerInner.ResultError.NO_ERROR;
            } else {
                error = StorageManagerInner.ResultError.PARAM_FORMAT_ERROR;
            }
        }

        // toFixJson carries whatever StorageManagerInner.put recorded while applying the map, and
        // it is returned even when the put failed.
        Map<String, Object> result = StorageManagerInner.generateResult(error, toFixJson);
        Router.invokeCallback(callbackId, result);
    }

    /**
     * RPC方法 由Router框架提供
     *
     * @param map        key-value
     * @param callbackId 回调句柄
     */
    public static void patch(Map<String, String> map, int callbackId) {
        // 校验key
        boolean needReturn = !StorageManagerInner.checkMultiKeys(map);
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        // 暂存需要fix的值
        JsonObject toFixJson = new JsonObject();

        // 互斥操作
        StorageManagerInner.ResultError error;
        synchronized (Memory.class) {
            // Same copy-and-publish sequence as put, with StorageManagerInner.patch applying the
            // map.
            JsonObject tempJson = JsonHelper.copy(sJson);
            boolean terminateSuccessful = StorageManagerInner.patch(tempJson, toFixJson, map);
            if (terminateSuccessful) {
                sJson = tempJson;
                error = StorageManagerInner.ResultError.NO_ERROR;
            } else {
                error = StorageManagerInner.ResultError.PARAM_FORMAT_ERROR;
            }
        }

        Map<String, Object> result = StorageManagerInner.generateResult(error, toFixJson);
        Router.invokeCallback(callbackId, result);
    }

    /**
     * RPC方法 由Router框架提供
     *
     * @param key        串型目标键
     * @param callbackId 回调句柄
     */
    public static void get(String key, int callbackId) {
        // 校验key
        boolean needReturn = !StorageManagerInner.checkKey(key);
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        // No lock is taken here. The volatile read returns one published object, which the writers
        // in this class never modify afterwards.
        JsonElement value = StorageManagerInner.get(sJson, key);
        Map<String, Object> result;

        if (value != null) {
            JsonObject resultJson = new JsonObject();
            // The reply maps the requested key string, dots included, to the value that was found.
            resultJson.add(key, value);
            result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.NO_ERROR, resultJson);
        } else {
            result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.NOT_EXIST_ERROR, new JsonObject());
        }

        Router.invokeCallback(callbackId, result);
    }

    /**
     * RPC方法 由Router框架提供
     *
     * @param key        串型目标键
     * @param callbackId 回调句柄
     */
    public static void delete(String key, int callbackId) {
        // 校验key
        boolean needReturn = !StorageManagerInner.checkKey(key);
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        JsonObject keyExistJson = new JsonObject();
        StorageManagerInner.ResultError error;

        synchronized (Memory.class) {
            JsonObject tempJson = JsonHelper.copy(sJson);
            // StorageManagerInner.delete fills keyExistJson, which is sent back with either
            // outcome; a failed delete is reported as NOT_EXIST_ERROR.
            boolean deleteSuccessful = StorageManagerInner.delete(tempJson, keyExistJson, key);
            if (deleteSuccessful) {
                sJson = tempJson;
                error = StorageManagerInner.ResultError.NO_ERROR;
            } else {
                error = StorageManagerInner.ResultError.NOT_EXIST_ERROR;
            }
        }

        Map<String, Object> result = StorageManagerInner.generateResult(error, keyExistJson);
        Router.invokeCallback(callbackId, result);
    }
}
