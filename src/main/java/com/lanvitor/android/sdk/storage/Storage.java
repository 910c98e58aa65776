/*
 * Offers the same put, patch, get and delete RPC methods as the in-memory store. The whole store
 * is kept as pretty-printed JSON in StorageManagerInner.FILE_DEFAULT_JSON, with a cached parsed
 * copy in sJson. Each call first runs StorageManagerInner.init with the context and answers
 * INNER_ERROR if that fails, then checks the keys and answers PARAM_FORMAT_ERROR on bad input.
 * Writers hold the Storage class lock while they deep-copy the cache, edit the copy, write it to a
 * temp file and rename that file over the real one. The cache is replaced only after the rename
 * succeeds, and the disk is read only while the cache is empty.
 */
package com.lanvitor.android.sdk.storage;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitor.android.router.core.Router;

import java.util.Map;

/**
 * Storage 的接口方法
 */
@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue"})
public final class Storage {

    /**
     * Storage文件中的全量json 注意不能随意修改
     */
    private volatile static JsonObject sJson;

    /**
     * RPC方法 由Router框架提供
     * 只会幂等插入键值对,即便原有数据不存在
     *
     * @param context    {@link Context}
     * @param map        key-value
     * @param callbackId 回调句柄
     */
    public static void put(Context context, Map<String, String> map, int callbackId) {
        // 初始化
        boolean needReturn = !StorageManagerInner.init(context);
        // Init runs on every call, so a failed init is reported before the keys are checked.
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.INNER_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        // 校验key
        needReturn = !StorageManagerInner.checkMultiKeys(map);
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        // 暂存需要fix的值
        JsonObject toFixJson = new JsonObject();

        // 互斥操作
        StorageManagerInner.ResultError error;
        synchronized (Storage.class) {
            // readDefaultFile is static synchronized on the same Storage.class monitor, so calling
            // it here re-enters the lock already held. The copy keeps the cache unchanged if the
            // edit or the write fails.
            JsonObject tempJson = copy(readDefaultFile());
            boolean terminateSuccessful = StorageManagerInner.put(tempJson, toFixJson, map);
            if (terminateSuccessful) {
                // Only a successful edit is written. A failed write or rename gives INNER_ERROR
                // and leaves the cache as it was.
                boolean writeSuccessful = writeDefaultFile(tempJson);
                error = writeSuccessful ? StorageManagerInner.ResultError.NO_ERROR : StorageManagerInner.ResultError.INNER_ERROR;
            } else {
                error = StorageManagerInner.ResultError.PARAM_FORMAT_ERROR;
            }
        }

        // toFixJson goes back with every outcome, including write failures.
        Map<String, Object> result = StorageManagerInner.generateResult(error, toFixJson);
        Router.invokeCallback(callbackId, result);
    }

    /**
     * RPC方法 由Router框架提供
     *
     * @param context    {@link Context}
     * @param map        key-value
     * @param callbackId 回调句柄
     */
    public static void patch(Context context, Map<String, String> map, int callbackId) {
        // 初始化
        boolean needReturn = !StorageManagerInner.init(context);
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.INNER_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        // 校验key
        needReturn = !StorageManagerInner.checkMultiKeys(map);
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        // 暂存需要fix的值
        JsonObject toFixJson = new JsonObject();

        // 互斥操作
        StorageManagerInner.ResultError error;
        synchronized (Storage.class) {
            // Same read, copy, edit and write sequence as put, with StorageManagerInner.patch
            // applying the map.
            JsonObject tempJson = copy(readDefaultFile());
            boolean terminateSuccessful = StorageManagerInner.patch(tempJson, toFixJson, map);
            if (terminateSuccessful) {
                boolean writeSuccessful = writeDefaultFile(tempJson);
                error = writeSuccessful ? StorageManagerInner.ResultError.NO_ERROR : StorageManagerInner.ResultError.INNER_ERROR;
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
     * @param context    {@link Context}
     * @param key        串型目标键
     * @param callbackId 回调句柄
     */
    public static void get(Context context, String key, int callbackId) {
        // 初始化
        boolean needReturn = !StorageManagerInner.init(context);
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.INNER_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        // 校验key
        needReturn = !StorageManagerInner.checkKey(key);
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        // 取值
        JsonElement value = StorageManagerInner.get(readDefaultFile(), key);
        Map<String, Object> result;

        if (value != null) {
            JsonObject resultJson = new JsonObject();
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
     * @param context    {@link Context}
     * @param key        串型目标键
     * @param callbackId 回调句柄
     */
    public static void delete(Context context, String key, int callbackId) {
        // 初始化
        boolean needReturn = !StorageManagerInner.init(context);
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.INNER_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        // 校验key
        needReturn = !StorageManagerInner.checkKey(key);
        if (needReturn) {
            Map<String, Object> result = StorageManagerInner.generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject());
            Router.invokeCallback(callbackId, result);
            return;
        }

        JsonObject keyExistJson = new JsonObject();
        StorageManagerInner.ResultError error;

        synchronized (Storage.class) {
            JsonObject tempJson = copy(readDefaultFile());
            // A failed delete skips the file write entirely and is reported as NOT_EXIST_ERROR.
            boolean deleteSuccessful = StorageManagerInner.delete(tempJson, keyExistJson, key);
            if (deleteSuccessful) {
                boolean writeSuccessful = writeDefaultFile(tempJson);
                error = writeSuccessful ? StorageManagerInner.ResultError.NO_ERROR : StorageManagerInner.ResultError.INNER_ERROR;
            } else {
                error = StorageManagerInner.ResultError.NOT_EXIST_ERROR;
            }
        }

        Map<String, Object> result = StorageManagerInner.generateResult(error, keyExistJson);
        Router.invokeCallback(callbackId, result);
    }

    /**
     * 读取 {@link StorageManagerInner#FILE_DEFAULT_JSON} 中的内容
     * <p>
     * 当 {@link #sJson} 为 {@code null} 时从硬盘读取
     *
     * @return 默认存储文件 注意不能修改
     */
    private static synchronized JsonObject readDefaultFile() {
        // Lazy load: once sJson is set, later calls never read the disk, so changes made to the
        // file by other means are not seen.
        if (sJson == null) {
            String jsonStr = FileHelper.read(StorageManagerInner.FILE_DEFAULT_JSON);
            JsonObject json = new JsonObject();
            try {
                // Text that is not valid JSON, or whose root is not an object, throws here; the
                // catch keeps the empty object, so the store starts empty.
                json = new JsonParser().parse(jsonStr).getAsJsonObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The empty fallback is cached as well, so a parse failure is not retried on later
            // calls.
            sJson = json;
        }
        return sJson;
    }

    /**
     * 写入 {@link StorageManagerInner#FILE_DEFAULT_JSON} 文件
     *
     * <br>
     * 当写入成功时会更新 {@link #sJson} 值
     *
     * @param json json
     * @return {@code true} for successful
     */
    private static boolean writeDefaultFile(JsonObject json) {
        String dstPath = StorageManagerInner.FILE_DEFAULT_JSON;
        String tmpPath = dstPath + StorageManagerInner.SUFFIX_TMP;
        // The full text is built before any file is touched.
        String writeJson = new GsonBuilder().setPrettyPrinting().create().toJson(json);
        // Writing a temp file and then renaming it means the destination is replaced only after
        // the whole text has been written.
        if (FileHelper.write(tmpPath, writeJson)) {
            if (FileHelper.rename(tmpPath, dstPath)) {
                // The cache gets its own deep copy, so later changes to the caller's tempJson
                // cannot reach it.
                sJson = json.deepCopy();
                return true;
            }

            // A failed rename leaves sJson as it was, and the caller reports INNER_ERROR.
            return false;
        } else {
            return false;
        }
    }

    /**
     * 拷贝源json
     *
     * @param src 目标json
     * @return 拷贝结果
     */
    private static JsonObject copy(JsonObject src) {
        // Gson's deepCopy duplicates every nested element, so edits to the copy never reach src or
        // the cache it came from.
        return src.deepCopy();
    }

}
