package com.lanvitor.android.sdk.map.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FedGeocoder.class)
public class AmapRouterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Map<String, Object>> results = new ArrayList<>();
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            results.add(result);
        }
    };

    @Test
    public void getGpsRouteAnswersTheFixWithItsProvinceAndCity() {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("上海市");
        address.setLocality("上海");
        FedGeocoder.addresses = Collections.singletonList(address);

        Router.parse("delta://open/getGPS").call(activity, collect);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("上海市", results.get(0).get("state"));
        assertEquals("上海", results.get(0).get("city"));
        assertEquals(31.23, (double) results.get(0).get("latitude"), 1e-9);
        assertEquals(121.47, (double) results.get(0).get("longitude"), 1e-9);
        assertEquals(true, results.get(0).get("hasPermission"));
    }

    @Test
    public void withoutPermissionTheRouteAsksForItAndAnswersAFailure() {
        Router.parse("delta://open/getGPS").call(activity, collect);

        assertEquals(1, results.size());
        assertEquals(false, results.get(0).get("hasPermission"));
        assertEquals("failure:100", results.get(0).get("locationType"));
        assertNull(results.get(0).get("state"));
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
