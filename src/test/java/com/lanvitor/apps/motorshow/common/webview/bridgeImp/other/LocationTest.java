/*
 * Robolectric tests of the location bridge. Each test sets the permissions, the GPS provider state
 * and the fixes on the shadow LocationManager. It then asks for a location through WebPage.sends,
 * through the Router, or by starting MainActivity, and idles or advances the main looper before
 * checking the answered script, the log or the result map. Registering FedGeocoder as a shadow
 * lets aFixInShanghai choose, through its static addresses field, the address the lookup returns.
 * Checks come only after the looper has run its queued tasks, because the answers are not in place
 * before then.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.FedGeocoder;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.WebPage;
import com.lanvitor.apps.motorshow.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FedGeocoder.class)
public class LocationTest {

    /**
     * Each test instance gets a fresh page, and the LocationManager comes from that page's
     * activity. Shadow changes made here therefore reach the same service the bridge reads.
     */
    private final WebPage page = new WebPage();
    private final LocationManager locationManager =
            (LocationManager) page.activity.getSystemService(Context.LOCATION_SERVICE);

    /**
     * Grants both fine and coarse location and turns the GPS provider on. Without this the bridge
     * answers an empty object and requests the coarse permission, as
     * withoutPermissionThePageGetsNullsAndThePermissionIsAskedFor shows.
     */
    private void locationOnWithPermission() {
        shadowOf(page.activity.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void aFixInShanghai() {
        locationOnWithPermission();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        // The fix becomes the provider's last known location, so a request can be answered without
        // a new location update.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        // The admin area is what the callback reports as "state", and the locality is what it
        // reports as "city".
        address.setAdminArea("上海市");
        address.setLocality("上海");
        FedGeocoder.addresses = Collections.singletonList(address);
    }

    @Test
    public void thePageGetsCityStateAndCoordinatesOfTheFix() {
        aFixInShanghai();

        // Message id 1 goes to GPSBridge with an empty payload, and the callback is keyed by that
        // same "1".
        page.sends(1, "GPSBridge", "{}");
        shadowOf(Looper.getMainLooper()).idle();

        // City comes from the locality and state from the admin area. The coordinates 121.47 and
        // 31.23 are sent back as strings, not as JSON numbers.
        assertEquals("Jockey.triggerCallback(\"1\", {\"city\":\"上海\",\"state\":\"上海市\","
                + "\"longitude\":\"121.47\",\"latitude\":\"31.23\"})", page.lastScript());
    }

    @Test
    public void mainActivityLogsTheFixItAsksForAtStart() {
        aFixInShanghai();

        // setup() runs create, start and resume. The activity asks for the fix during this start.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first log entry under the tag MainActivity is read, so the fix must be the
        // first thing that tag logs.
        String logged = ShadowLog.getLogsForTag("MainActivity").get(0).msg;
        assertTrue(logged, logged.contains("city=上海") && logged.contains("state=上海市"));
    }

    @Test
    public void withoutPermissionThePageGetsNullsAndThePermissionIsAskedFor() {
        // No permission is granted in this test, so the bridge cannot read a fix.
        page.sends(1, "GPSBridge", "{}");

        assertEquals("Jockey.triggerCallback(\"1\", {})", page.lastScript());
        // The first permission in the last request must be the coarse one.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(page.activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withoutAFixItAsksFortyTimesThenThePageGetsNulls() {
        locationOnWithPermission();

        page.sends(1, "GPSBridge", "{}");
        // 39 steps of 30 s move the clock 1170 s, and no answer arrives in that time.
        for (int i = 0; i < 39; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        assertNull(page.lastScript());
        // The 40th step reaches 1200 s, and only then does the empty answer arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals("Jockey.triggerCallback(\"1\", {})", page.lastScript());
    }

    @Test
    public void aWaitForTenMetresEndsOnlyWithAFixThatClose() {
        locationOnWithPermission();
        List<Map<String, Object>> results = new ArrayList<>();
        // The route asks for a fix that is 10 m accurate, with wait=1000. Each result map is
        // collected in results.
        Router.parse("delta://open/getGPS?wait=1000&accuracy=10").call(page.activity, results::add);
        // Two seconds pass with no fix, and no result is delivered in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // An accuracy of 500 m is worse than the 10 m asked for, so this fix must not end the
        // wait.
        fix.setAccuracy(500);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());

        // The same Location is reused with 5 m accuracy, within the limit, and is stamped with the
        // current elapsed realtime.
        fix.setAccuracy(5);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The result map carries the accuracy as a float, so it is compared with 5f.
        assertEquals(5f, results.get(0).get("accuracy"));
    }
}
