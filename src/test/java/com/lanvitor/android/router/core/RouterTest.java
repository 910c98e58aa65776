package com.lanvitor.android.router.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.lanvitor.apps.motorshow.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void saveImageRouteWritesTheDataUriAndAnswersThroughTheCallback() throws Exception {
        // Marks external storage mounted before the route writes into it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x3E, 0x3F, (byte) 0xFB};
        // The image travels as a base64 data URI inside tempFilePath. NO_WRAP keeps it on one
        // line, and Uri.encode escapes characters such as '+', '/' and '=' that would otherwise
        // break the query.
        String dataUri = "data:image/jpeg;base64," + Base64.encodeToString(image, Base64.NO_WRAP);
        final List<Map<String, Object>> results = new ArrayList<>();

        Object id = Router.parse("motorshow://open/saveImage?tempFilePath=" + Uri.encode(dataUri))
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        results.add(result);
                    }
                });

        // The callback fires within call itself, so results already holds one entry by the time
        // call returns.
        assertTrue(id instanceof Integer);
        assertEquals(1, results.size());
        assertEquals(true, results.get(0).get("success"));
        // The storage directory must hold a single file, byte for byte the decoded payload.
        File[] saved = Environment.getExternalStorageDirectory().listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(image, Files.readAllBytes(saved[0].toPath()));

        // After removal, invoking the same id leaves results unchanged.
        Router.removeCallback((Integer) id);
        Router.invokeCallback((Integer) id, results.get(0));
        assertEquals(1, results.size());

        // Pointing external storage at a plain file makes the save fail, yet the route still
        // answers, with success false.
        File notAFolder = new File(context.getFilesDir(), "sd");
        assertTrue(notAFolder.createNewFile());
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
        Router.parse("motorshow://open/saveImage?tempFilePath=" + Uri.encode(dataUri)).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                results.add(result);
            }
        });
        assertEquals(2, results.size());
        assertEquals(false, results.get(1).get("success"));
    }

    @Test
    public void activityRouteStartsItsActivityWithTheQueryAsExtras() {
        // Query keys become extras: a plain key becomes a String, and a key ending in [] becomes a
        // String array in the order given.
        Router.start(context, "motorshow://open/MainActivity?title=T&channels[]=a&channels[]=b");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T", started.getStringExtra("title"));
        assertArrayEquals(new String[]{"a", "b"}, started.getStringArrayExtra("channels"));
        // The application context is not an Activity, so start adds NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(activity, "motorshow://open/MainActivity");
        // Started from an Activity, the intent carries no NEW_TASK flag.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void badRoutesThrowFromCallAndAreOnlyLoggedByStart() {
        for (String protocol : new String[]{"motorshow://open/noSuchModule",
                "motorshow://close/saveImage?tempFilePath=x", "motorshow://open/saveImage"}) {
            try {
                Router.parse(protocol).call(context, null);
                fail(protocol);
            } catch (IllegalArgumentException expected) {
                // unknown module, unknown method, missing required parameter
            }
            ShadowLog.clear();
            Router.start(context, protocol);
            // start swallows each error and logs, as its first Router entry, "route failed: "
            // followed by the protocol.
            assertEquals(protocol, "route failed: " + protocol, ShadowLog.getLogsForTag("Router").get(0).msg);
        }
    }
}
