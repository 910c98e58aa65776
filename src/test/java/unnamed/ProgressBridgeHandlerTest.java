/*
 * Tests bridge messages handled by TowerFragment with an OtherComponent that answers every GPS
 * request with a fixed Shanghai result. The messages covered are the Jockey version, GPS, a map
 * search and the H5 package download. The download tests serve bytes from a JDK HttpServer on a
 * free local port. The download runs off the main thread, so they poll, idling the main looper
 * between sleeps, until the page URL or the local_h5 preference changes or about 5 seconds pass.
 */
package unnamed;

import static com.lanvitor.android.webview.TowerFragmentTest.lastScript;
import static com.lanvitor.android.webview.TowerFragmentTest.pageSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.helper.SpfTower;
import com.lanvitor.towerwebview.TowerWebView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProgressBridgeHandlerTest {

    private FragmentActivity activity;
    private TowerFragment fragment;
    private TowerWebView webView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new TowerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        webView = fragment.getWebView(activity);
        fragment.addComponent(new OtherComponent() {
            @Override
            public void getGPS(Tower<Void, ResultGPSItem> tower) {
                // The four strings come back as city, state, longitude and latitude, in that
                // order, in the callback JSON.
                tower.setResult(new ResultGPSItem("Shanghai", "Shanghai", "121.5", "31.2"));
            }
        });
    }

    @Test
    public void versionGpsAndMapRequestsOfThePage() {
        pageSends(webView, "event", 1, "{\"type\":\"JockeyVersionBridge\"}");
        assertEquals("Jockey.triggerCallback(\"1\", {\"H5JockeyVersion\":\"1\",\"platform\":\"android\"})", lastScript(webView));

        pageSends(webView, "event", 2, "{\"type\":\"GPSBridge\"}");
        assertEquals("Jockey.triggerCallback(\"2\", {\"city\":\"Shanghai\",\"state\":\"Shanghai\","
                + "\"longitude\":\"121.5\",\"latitude\":\"31.2\"})", lastScript(webView));

        pageSends(webView, "event", 3, "{\"type\":\"MapBridge\",\"payload\":{\"keyword\":\"Expo Center\"}}");
        Intent map = shadowOf(activity).getNextStartedActivity();
        // The keyword becomes a geo: query, with its space encoded as %20.
        assertEquals("geo:0,0?q=Expo%20Center", map.getDataString());
    }

    private static HttpServer serve(byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/h5.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void downloadedH5PackageIsUnzippedAndThePageReloadedFromFiles() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The zip holds h5/index.html, so unzipping it into the files directory gives
            // files/h5/index.html, the URL expected below.
            out.putNextEntry(new ZipEntry("h5/index.html"));
            out.write("<p>local</p>".getBytes(StandardCharsets.UTF_8));
        }
        HttpServer server = serve(zip.toByteArray());
        try {
            // The page starts from the asset copy, since the test below expects an online page to
            // be refused.
            fragment.loadUrl("file:///android_asset/h5/index.html");
            pageSends(webView, "event", 1, "{\"type\":\"DownLoadH5Handler\",\"payload\":{\"url\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/h5.zip\"}}");
            String local = "file://" + activity.getFilesDir().getAbsolutePath() + "/h5/index.html";
            // Up to 100 rounds of 50 ms, about 5 s: each sleep lets the download thread work, and
            // each idle runs what it posted to the main thread.
            for (int i = 0; i < 100 && !local.equals(shadowOf(webView).getLastLoadedUrl()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(local, shadowOf(webView).getLastLoadedUrl());
            assertEquals("<p>local</p>", new String(Files.readAllBytes(
                    new File(activity.getFilesDir(), "h5/index.html").toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anOnlinePageCannotDownloadAnH5Package() {
        // From an online URL the same request is expected to be ignored, with no dialog shown.
        fragment.loadUrl("https://m.lanvitor.com/show");
        pageSends(webView, "event", 1, "{\"type\":\"DownLoadH5Handler\",\"payload\":{\"url\":\"http://127.0.0.1:1/h5.zip\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDownloadThatIsNoZipLeavesThePageOnlineAndLocalH5Off() throws Exception {
        // Serves an HTML error page instead of a zip.
        HttpServer server = serve("<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8));
        // local_h5 is turned on first so the test can see the failed download turn it off.
        SpfTower.getInstance(activity).setLocalH5(true);
        // The SharedPreferences are read straight from SpfTower's private preferences field.
        SharedPreferences tower = ReflectionHelpers.getField(SpfTower.getInstance(activity), "preferences");
        try {
            fragment.loadUrl("file:///android_asset/h5/index.html");
            pageSends(webView, "event", 1, "{\"type\":\"DownLoadH5Handler\",\"payload\":{\"url\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/h5.zip\"}}");
            // Polls with true as the default, so a missing key counts as still on.
            for (int i = 0; i < 100 && tower.getBoolean("local_h5", true); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(tower.getBoolean("local_h5", true));
            // The page keeps its asset URL, so no reload from files follows the failed unzip.
            assertEquals("file:///android_asset/h5/index.html", shadowOf(webView).getLastLoadedUrl());
        } finally {
            server.stop(0);
        }
    }
}
