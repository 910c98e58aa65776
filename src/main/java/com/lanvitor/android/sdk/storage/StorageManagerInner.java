/*
 * Keeps a JSON document store under the app's files directory and edits JsonObject trees by dotted
 * key paths. init must run first: it sets the root "osp" directory and default.json paths, creates
 * them if missing, restores backups through FileHelper.revertBak, deletes leftover .tmp files,
 * marks the module ready, then deletes .del entries on a background thread. put, patch, get and
 * delete find a path's parent object through JsonHelper.locate2Parent and act on the last segment.
 * put, delete and object merges in patch copy the replaced or removed old value into realData
 * under the full path. checkKey and checkMultiKeys vet input, and generateResult wraps an error
 * code and a JSON value into a result map.
 */
package com.lanvitor.android.sdk.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class StorageManagerInner {

    /*
     * ----------------------------------------------静态成员区----------------------------------------------
     * */

    static String SUFFIX_DOT = ".";
    /**
     * Derived suffixes are computed once when the class initialises, so they hold ".tmp", ".del"
     * and ".bak" built from SUFFIX_DOT at that moment.
     */
    static String SUFFIX_TMP = SUFFIX_DOT + "tmp";
    static String SUFFIX_DEL = SUFFIX_DOT + "del";
    static String SUFFIX_BAK = SUFFIX_DOT + "bak";

    /**
     * 目录 & 文件路径
     */
    static String DIR_ROOT = null;
    /**
     * Both paths stay null until init runs; init assigns them before any file check, so they are
     * set even when init later returns false.
     */
    static String FILE_DEFAULT_JSON = null;

    private static String TAG="StorageManager";

    /**
     * 模块总初始化(全局只需初始化一次)
     * 加同步锁，防止未初始化完毕就被调用
     */
    static synchronized boolean init(Context context) {
        boolean b;

        /**
         * 开始初始化
         */
        if (!sInit) {

            // 数据结构初始化
            DIR_ROOT = context.getFilesDir().getAbsolutePath() + File.separator + "osp";
            FILE_DEFAULT_JSON = DIR_ROOT + File.separator + "default.json";

            // 2: 目录, 1: 文件
            if (!FileHelper.exists(2, DIR_ROOT) ||
                    !FileHelper.exists(1, FILE_DEFAULT_JSON)) {
                // If either the directory or default.json is missing, both are created again; &&
                // skips newFiles when mkdirs fails.
                b = FileHelper.mkdirs(DIR_ROOT) &&
                        FileHelper.newFiles(FILE_DEFAULT_JSON);
                if (!b) {
                    return false;
                }
            }

            // A failed backup restore aborts with sInit still false, so the next init call starts
            // over from the beginning.
            b = FileHelper.revertBak(DIR_ROOT);
            if (!b) {
                return false;
            }

            // 删掉所有 .tmp 文件
            for (String each : FileHelper.list(new FileHelper.Filter<String>() {
                @Override
                public boolean doFilter(String input) {
                    return input.endsWith(SUFFIX_TMP);
                }
            }, DIR_ROOT)) {
                // Any failed .tmp delete aborts init and leaves sInit false.
                b = FileHelper.delete(each);
                if (!b) {
                    return false;
                }
            }

            // The flag is set before the .del cleanup thread starts, so init does not wait for
            // trash removal and those failures are only logged.
            sInit = true;


            // 删掉所有带 .del 后缀的目录或文件 (异步执行)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String each : FileHelper.list(new FileHelper.Filter<String>() {
                        @Override
                        public boolean doFilter(String input) {
                            return input.endsWith(SUFFIX_DEL);
                        }
                    }, DIR_ROOT)) {
                        boolean b = FileHelper.deleteRealSpecial(each);
                        if (!b) {
                            Log.w(TAG, "clean trash failed: " + each);
                        }
                    }
                }
            }).start();
        }
        // After a successful init, later calls return true without touching the file system.
        return true;
    }


    /**
     * A null map fails, an empty map passes, and the first entry with a bad key path or a value
     * JsonHelper.validate rejects stops the loop with false.
     */
    static boolean checkMultiKeys(Map<String, String> dkvs) {
        if (dkvs == null) {
            return false;
        }

        for (Map.Entry<String, String> each : dkvs.entrySet()) {
            String key = each.getKey();
            String value = each.getValue();
            if (!(checkKey(key) && JsonHelper.validate(value))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null or empty paths and paths with an empty segment fail: "a..b", ".a" and "a." are
     * rejected, while "a" and "a.b" pass.
     */
    static boolean checkKey(String keyPath) {
        if (TextUtils.isEmpty(keyPath)) {
            return false;
        } else if (keyPath.contains("..")) {
            return false;
        } else if (keyPath.startsWith(".")) {
            return false;
        } else if (keyPath.endsWith(".")) {
            return false;
        }
        return true;
    }

    /**
     * 创建返回报文
     */
    static Map<String, Object> generateResult(ResultError error, JsonElement value) {
        // Gson turns the JSON value into a HashMap of its members; "error" gets the enum's code
        // string, which is empty for NO_ERROR.
        Map<String, Object> map = new Gson().fromJson(value, new TypeToken<HashMap<String, Object>>() {
        }.getType());

        Map<String, Object> result = new HashMap<String, Object>();
        result.put("error", error.content);
        result.put("value", map);

        return result;
    }

    /**
     * 模块定义 参数错误 错误码内容(统一放这里)
     */
    enum ResultError {
        PARAM_FORMAT_ERROR("param_format_error"),      // 参数格式非法，无效参数，无法操作文件
        NOT_EXIST_ERROR("not_exist_error"),     // 修改，查找作用域不存在
        INNER_ERROR("inner_error"),       // 内部抛出的异常
        NO_ERROR(""),      // 无错误
        ;

        /**
         * The code string that generateResult puts under "error".
         */
        private String content;

        ResultError(String content) {
            this.content = content;
        }
    }


    /*
     * ----------------------------------------------静态方法区----------------------------------------------
     * */

    /**
     * 允许多数据操作(判断轻而易举)
     */
    static boolean put(JsonObject jsonObject, JsonObject realData, Map<String, String> dkvs) {

        String[] keyPath;
        String key;
        String valueString;
        JsonObject parent;

        // Entries apply one at a time, so a false return for a later entry leaves earlier ones
        // already written into jsonObject. Example: "a.b.c" splits into [a, b, c], key is "c", and
        // the parent is looked up with the flag true, unlike get and delete.
        for (Map.Entry<String, String> each: dkvs.entrySet()) {
            keyPath = each.getKey().split("\\.");
            key = keyPath[keyPath.length-1];
            valueString = each.getValue();
            parent = JsonHelper.locate2Parent(jsonObject, each.getKey(), true);
            if (parent != null) {
                // The previous value is saved in realData under the full dotted path before it is
                // overwritten; a new key adds nothing to realData.
                if (parent.has(key)) {
                    realData.add(each.getKey(), parent.get(key));
                }
                parent.add(key, new JsonParser().parse(valueString));
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * 允许多数据操作(判断稍难)
     */
    static boolean patch(JsonObject jsonObject,JsonObject realData,Map<String, String> dkvs) {

        String[] keyPath;
        String key;
        String valueString;
        JsonObject parent = null;

        // An existing array merges only with an array and an object only with an object through
        // JsonHelper.merge; a missing key is simply added, and any other pairing, such as an old
        // number and a new object, returns false with earlier entries already applied.
        for (Map.Entry<String, String> each : dkvs.entrySet()) {
            keyPath= each.getKey().split("\\.");
            key= keyPath[keyPath.length-1];
            valueString = each.getValue();
            parent = JsonHelper.locate2Parent(jsonObject, each.getKey(), true);
            if (null!=parent){

                // parent有这个key就merge生成新值, 否则直接put
                if (parent.has(key)) {
                    JsonElement oldJsonElement = parent.get(key);
                    JsonElement newJsonElement = new JsonParser().parse(valueString);


                    // 只处理数组或对象
                    if (null != oldJsonElement && null != newJsonElement
                            && oldJsonElement.isJsonArray() && newJsonElement.isJsonArray()) {
                        JsonArray array = JsonHelper.merge((JsonArray) oldJsonElement, (JsonArray) newJsonElement);
                        parent.add(key, array);
                    } else if (null != oldJsonElement && null != newJsonElement
                            && oldJsonElement.isJsonObject() && newJsonElement.isJsonObject()) {
                        JsonObject outOldJsonObject = new JsonObject(); // 辅助用于返回
                        JsonObject jsonObj = JsonHelper.merge((JsonObject) oldJsonElement, (JsonObject) newJsonElement, outOldJsonObject);
                        parent.add(key, jsonObj);
                        // merge fills outOldJsonObject, which realData keeps under the full path;
                        // array merges and newly added keys leave realData unchanged.
                        realData.add(each.getKey(), outOldJsonObject);
                    } else {
                        return false;
                    }

                } else {
                    parent.add(key, new JsonParser().parse(valueString));
                }
            } else {
                return false;
            }

        }


        return true;
    }



    static JsonElement get(JsonObject jsonObject, String keyPath) {
        // "a.b" splits into [a, b]; the parent of "b" is looked up with the flag false, and the
        // element stored under "b" is returned itself.
        String[] keys = keyPath.split("\\.");
        String key = keys[keys.length-1];
        JsonObject parent = JsonHelper.locate2Parent(jsonObject, keyPath,false);

        if (parent != null && parent.has(key)) {
            return parent.get(key);
        }
        // A missing path yields null, which the callers report as the not-exist error.
        return null;
    }

    static boolean delete(JsonObject jsonObject, JsonObject realData, String keyPath) {
        String[] keyPaths = keyPath.split("\\.");
        String key = keyPaths[keyPaths.length-1];
        JsonObject parent = JsonHelper.locate2Parent(jsonObject, keyPath, false);

        if (parent != null && parent.has(key)) {
            // JsonObject.remove returns the removed element, which realData keeps under the full
            // path; a missing parent or key returns false and changes nothing.
            realData.add(keyPath, parent.remove(key));
        } else {
            return false;
        }
        return true;
    }

    /*
     * ----------------------------------------------标识符区----------------------------------------------
     * */

    private static volatile boolean sInit = false;

}
