/*
 * Tests the React Native interface of the app. parseProtocol opens RNHostActivity for a
 * reactnative route and calls the JS callback once, only after that host activity finishes, with a
 * null first argument and a map of the module and its props. invokeJsCallback turns longs and
 * floats into doubles, in a list as well as in a map. The constants carry the token and iid that
 * the login route stored, and handleHost reads its hosts from a host asset.
 */
package com.lanvitor.apps.motorshow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNHostActivity;
import com.lanvitor.android.sdk.naughty.RNManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppRNInterfaceTest {

    @Test
    public void protocolFromRnOpensTheModuleAndItsResultAnswersTheJsCallback() {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object[]> answers = new ArrayList<>();
        // The props are encoded so the JSON stays one query value. The callback stores every
        // argument array it receives.
        RNManager.getInterface().parseProtocol(current,
                "delta://open/reactnative?module=carList&props=" + android.net.Uri.encode("{\"id\":3}"),
                new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        answers.add(args);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(current).getNextStartedActivity();
        assertEquals(RNHostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("carList", opened.getStringExtra("component"));
        // Opening the module does not answer the callback yet.
        assertEquals(0, answers.size());

        // Building and finishing the host activity, then idling, produces the single answer.
        Robolectric.buildActivity(RNHostActivity.class, opened).setup().get().finish();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        // The first argument is null, and the second is the result map.
        assertNull(answers.get(0)[0]);
        Map<String, Object> result = ((WritableMap) answers.get(0)[1]).toHashMap();
        assertEquals("carList", result.get("module"));
        // props comes back as a nested map, with id as the number 3.
        assertEquals(3, ((WritableMap) result.get("props")).toHashMap().get("id"));
    }

    @Test
    public void longsAndFloatsInAListReachJsAsTheyDoInAMap() {
        final List<Object[]> answers = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        // 5L goes in a map entry, while 5L and 1.5f go in a list, to check that both paths
        // convert.
        data.put("id", 5L);
        data.put("ids", Arrays.asList(5L, 1.5f));
        AppRNInterface.invokeJsCallback(new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args);
            }
        }, data);

        Map<String, Object> sent = ((WritableMap) answers.get(0)[1]).toHashMap();
        assertEquals(5.0, sent.get("id"));
        // Both become doubles, 5.0 and 1.5, in the list just as in the map.
        assertEquals(Arrays.asList(5.0, 1.5), ((WritableArray) sent.get("ids")).toArrayList());
    }

    @Test
    public void constantsCarryTheLoggedInUserAndHostsComeFromTheHostAsset() {
        Application app = RuntimeEnvironment.getApplication();
        // The login route is given the token and user fields that the constants are expected to
        // carry.
        Router.start(app, "delta://login/motorshow?token=tok1&iId=i7&userId=u1&userPhone=138&shopCode=s1");

        Map<String, Object> constants = RNManager.getInterface().getConstants();
        assertEquals("tok1", constants.get("userToken"));
        assertEquals("i7", constants.get("iid"));
        // The msgcenter host is the local address in the test's host asset.
        assertEquals("http://127.0.0.1:8080", RNManager.getInterface().handleHost().get("msgcenter"));
    }
}
