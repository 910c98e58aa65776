/*
 * Robolectric tests of the app-level wiring between SDKs. The system-message SDK's listener routes
 * a protocol URI to its message list and writes log events under the "bury" tag. The router's
 * login and logout URIs attach and detach the push registration id. Clients built from the network
 * SDK add app headers and the login token, and the network plugin records their calls. Each test
 * drives the real singletons through the running application, so the login state set by one routed
 * URI is what later calls in the same test read.
 */
package com.lanvitor.apps.motorshow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.networkplugin.helper.NetWorkPlugin;
import com.lanvitor.sysmsglib.MsgListActivity;
import com.lanvitor.sysmsglib.SysMsgSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Robolectric's application for the current test; every call below passes it as the Context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messageSdkProtocolsAreRoutedAndItsLogsGoToBury() {
        // The query string carries the extras: the title parameter "Notice" is expected back as
        // the "title" extra of the intent that starts MsgListActivity.
        SysMsgSdk.getListener().onHandleProtocol(app, "delta://open/msgCenter?type=sys&title=Notice");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Notice", opened.getStringExtra("title"));

        // Logs are matched by their formatted text: the event name, a space, then the map's
        // toString, so the single entry id=42 must appear as "msg_click {id=42}".
        SysMsgSdk.getListener().onLog(app, "msg_click", Collections.singletonMap("id", "42"));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("bury")) {
            // The |= keeps the flag set once any entry matches, so other entries under the same
            // tag do not fail the test.
            logged |= item.msg.equals("msg_click {id=42}");
        }
        assertTrue(logged);
    }

    @Test
    public void loginRegistersThePushIdWithTheMessageSdkAndLogoutUnregistersIt() {
        String registrationId = JPushInterface.getRegistrationID(app);
        // Fails early on an empty id, so the login check below compares a real id rather than two
        // empty values.
        assertFalse(registrationId.isEmpty());

        Router.start(app, "delta://login/motorshow?token=tok1&iId=i7&userId=u1&userPhone=138&shopCode=s1");
        assertEquals(registrationId, SysMsgSdk.getRegistrationId());

        Router.start(app, "delta://logout/motorshow");
        // After logout the message SDK is expected to hold no id at all (null), not an empty
        // string.
        assertNull(SysMsgSdk.getRegistrationId());
    }

    @Test
    public void requestsOfTheNetworkSdkCarryAppHeadersAndTheLoginToken() throws Exception {
        // Logging in first gives the Authorization header a token to carry.
        Router.start(app, "delta://login/motorshow?token=tok1&iId=i7&userId=u1&userPhone=138&shopCode=s1");
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        // Port 0 lets the OS pick a free port; server.url(...) then builds URLs with the chosen
        // port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            // The request sets its own User-Agent, "other"; the assertions below expect the SDK's
            // client to replace it rather than keep it.
            Request request = new Request.Builder().url(server.url("/cars")).header("User-Agent", "other").build();
            try (Response response = NetworkSdk.newOkHttpClientBuilder().build().newCall(request).execute()) {
                assertEquals(200, response.code());
            }
            // takeRequest returns the request as it reached the server, after all of the client's
            // interceptors have run.
            RecordedRequest sent = server.takeRequest();
            assertEquals("motorshow", sent.getHeader("AppName"));
            assertEquals("41", sent.getHeader("AppBuild"));
            assertEquals("Android_41", sent.getHeader("User-Agent"));
            assertEquals("Token token=tok1", sent.getHeader("Authorization"));

            boolean recorded = false;
            for (NetWorkPlugin.Record record : NetWorkPlugin.getInstance(app).getRecords()) {
                // The record must match the full URL, including the random port, and status 200.
                recorded |= record.url.equals(server.url("/cars").toString()) && record.code == 200;
            }
            assertTrue(recorded);
        } finally {
            // Shutting down in finally frees the port even when an assertion fails.
            server.shutdown();
        }
    }
}
