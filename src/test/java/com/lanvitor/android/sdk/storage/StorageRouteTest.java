package com.lanvitor.android.sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.apps.destiny.utils.RouterUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StorageRouteTest {

    /**
     * The Robolectric application, whose files and cache directories hold the storage files.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Storage keeps its state and cache in statics; each test starts without them, as a new process would.
     */
    @Before
    public void newProcess() throws Exception {
        Field init = StorageManagerInner.class.getDeclaredField("sInit");
        init.setAccessible(true);
        // With sInit false, the next storage call runs its initialisation again, and that step
        // includes recovering leftover .bak and .tmp files.
        init.set(null, false);
        Field cache = Storage.class.getDeclaredField("sJson");
        cache.setAccessible(true);
        // Dropping the cached JSON makes the first get of the test load it from disk.
        cache.set(null, null);
    }

    @Test
    public void storageRecoversAnInterruptedWriteAndKeepsPutPatchAndDeleteInItsFile() throws Exception {
        // A write that stopped after default.json became .bak and before the .tmp was moved in.
        File dir = new File(context.getFilesDir(), "osp");
        // mkdirs returns true only when it creates the directory, so the two files planted below
        // are the only ones in it.
        assertTrue(dir.mkdirs());
        // The .bak holds the last complete content.
        write(new File(dir, "default.json.bak"), "{\"kept\":{\"v\":1}}");
        // The .tmp is truncated JSON, so recovery must take the .bak rather than it.
        write(new File(dir, "default.json.tmp"), "{\"half");

        // This first get triggers recovery. The value comes from the .bak, and Gson reads the
        // number 1 back as the double 1.0.
        assertEquals("{\"kept\":{\"v\":1.0}}", json(route("storage", "get", "key=kept").get("value")));
        assertFalse(new File(dir, "default.json.tmp").exists());
        assertFalse(new File(dir, "default.json.bak").exists());

        // Put values are JSON text. They are stored as parsed objects, which the file check at the
        // end shows as nested JSON. An empty error means success.
        assertEquals("", route("storage", "put", "json=" + Uri.encode(
                "{\"user\":\"{\\\"name\\\":\\\"a\\\"}\",\"list\":\"[1]\"}")).get("error"));
        // The patch merges into the stored values: user gains age next to name, and [2] is
        // appended to [1], giving [1,2] in the file.
        assertEquals("", route("storage", "patch", "json=" + Uri.encode(
                "{\"user\":\"{\\\"age\\\":2}\",\"list\":\"[2]\"}")).get("error"));
        assertEquals("", route("storage", "delete", "key=kept").get("error"));
        // Deleting a key that is already gone reports not_exist_error.
        assertEquals("not_exist_error", route("storage", "delete", "key=kept").get("error"));
        // A key path with an empty segment between dots is rejected.
        assertEquals("param_format_error", route("storage", "get", "key=user..name").get("error"));

        // A dotted path reaches inside the stored object, and the answer is keyed by the whole
        // path.
        assertEquals("{\"user.name\":\"a\"}", json(route("storage", "get", "key=user.name").get("value")));
        // Parsed trees are compared, so field order and whitespace in the file do not matter. kept
        // is gone, and put then patch are merged.
        assertEquals(new JsonParser().parse("{\"user\":{\"name\":\"a\",\"age\":2},\"list\":[1,2]}"),
                new JsonParser().parse(new String(Files.readAllBytes(new File(dir, "default.json").toPath()),
                        StandardCharsets.UTF_8)));
    }

    @Test
    public void getOfAMissingKeyAnswersNotExist() {
        // A missing key answers the same error in the file-backed module and in the memory module.
        assertEquals("not_exist_error", route("storage", "get", "key=missing").get("error"));
        assertEquals("not_exist_error", route("memory", "get", "key=missing").get("error"));
    }

    @Test
    public void aFirstGetDuringAPutKeepsThePutInTheCache() throws Exception {
        // Initialises storage before the file path is swapped.
        assertTrue(StorageManagerInner.init(context));
        // Keeps the real path so it can be restored before the put.
        String file = StorageManagerInner.FILE_DEFAULT_JSON;
        File fifo = new File(context.getCacheDir(), "fifo");
        // Makes a named pipe with the host's mkfifo. Opening a pipe for reading blocks until a
        // writer opens it.
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
        // the get reads the file as it was before the put: a pipe that opens once the put is done
        StorageManagerInner.FILE_DEFAULT_JSON = fifo.getPath();
        // This get opens the pipe path and blocks there, before it has read anything.
        Thread get = new Thread(() -> Storage.get(context, "k", -1));
        get.start();
        // 300 ms lets the get reach its blocking open.
        Thread.sleep(300);
        // Restored so that the put writes the real default.json.
        StorageManagerInner.FILE_DEFAULT_JSON = file;
        Thread put = new Thread(() -> Storage.put(context, Collections.singletonMap("k", "[1]"), -1));
        put.start();
        // Waits up to 300 ms without failing, whether the put has finished or is held behind the
        // pending get.
        put.join(300);
        // Opening the pipe for writing releases the get's blocked open, and the get is joined
        // while the writer is still open.
        try (RandomAccessFile writer = new RandomAccessFile(fifo, "rw")) {
            get.join();
        }
        put.join();
        // The put's value must still be in the cache after the get, which read the file as it was
        // before the put, has finished.
        assertEquals("{\"k\":[1.0]}", json(route("storage", "get", "key=k").get("value")));
    }

    /**
     * Runs the memory module with the same verbs as storage, including a request built from a
     * protocol plus a data map.
     */
    @Test
    public void memoryPutsPatchesGetsAndDeletesByKeyPath() {
        // as a page's moduleHandler call sends it: protocol plus data
        Map<String, Object> json = new HashMap<>();
        json.put("car", "{\"brand\":\"x\"}");
        json.put("tags", "[\"a\"]");
        // RouterUtil.getRouter takes the data map in place of a query string.
        assertEquals("", route(RouterUtil.getRouter("delta://put/memory",
                Collections.singletonMap("json", json))).get("error"));
        // The patch changes car.brand, adds car.seats and appends "b" to tags.
        Map<String, Object> patched = route("memory", "patch", "json=" + Uri.encode(
                "{\"car\":\"{\\\"brand\\\":\\\"y\\\",\\\"seats\\\":5}\",\"tags\":\"[\\\"b\\\"]\"}"));
        assertEquals("", patched.get("error"));
        assertEquals("{\"car\":{\"brand\":\"y\"}}", json(patched.get("value")));
        // The stored car holds the merged fields, and 5 comes back as 5.0 after the Gson round
        // trip.
        assertEquals("{\"car\":{\"brand\":\"y\",\"seats\":5.0}}", json(route("memory", "get", "key=car").get("value")));
        // Patching an array appends to it.
        assertEquals("{\"tags\":[\"a\",\"b\"]}", json(route("memory", "get", "key=tags").get("value")));
        // A key ending in a dot is rejected on put.
        assertEquals("param_format_error", route("memory", "put", "json=" + Uri.encode("{\"car.\":\"{}\"}")).get("error"));
        // A patch value that is a bare number rather than an object or array is rejected.
        assertEquals("param_format_error", route("memory", "patch", "json=" + Uri.encode("{\"car\":\"5\"}")).get("error"));
        // Deleting a path removes only that leaf, so seats stays, as the next get shows.
        assertEquals("", route("memory", "delete", "key=car.brand").get("error"));
        assertEquals("{\"car\":{\"seats\":5.0}}", json(route("memory", "get", "key=car").get("value")));
    }

    private Map<String, Object> route(String module, String method, String query) {
        return route("delta://" + method + "/" + module + "?" + query);
    }

    private Map<String, Object> route(String protocol) {
        List<Map<String, Object>> results = new ArrayList<>();
        // Results are collected through the callback. The assert right after the call requires
        // each route here to answer exactly once, and before call returns.
        Router.parse(protocol).call(context, results::add);
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static String json(Object value) {
        // Gson writes maps in their own order, and numbers parsed as Double appear as 1.0.
        return new Gson().toJson(value);
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
