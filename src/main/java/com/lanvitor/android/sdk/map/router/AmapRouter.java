/*
 * Fetches a device location through the AMap location client and hands a result map to
 * Router.invokeCallback under the caller's request code. open first checks location permission,
 * then whether the GPS or network provider is on. With providers off it answers from the last
 * result cached in shared preferences; without permission it either requests it or reports
 * failure. With both present it starts the client and a listener. The listener keeps the most
 * accurate fix so far and decides, from waitMin, accuracy and timeout, when to deliver, cache the
 * map as JSON and shut the client down.
 */
package com.lanvitor.android.sdk.map.router;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AmapRouter {

    /**
     * Keys of the result map, both as delivered to the router and as cached in JSON.
     */
    private static final String STATE = "state";
    private static final String CITY = "city";
    private static final String GEO_POINT = "geopoint";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ALTITUDE = "altitude";
    private static final String ACCURACY = "accuracy";
    private static final String SPEED = "speed";
    private static final String G_COORD = "gcoord";
    private static final String LOCATION_TYPE = "locationType";
    private static final String HAS_PERMISSION = "hasPermission";
    private static final String IS_ENABLE = "isEnable";
    private static final String TIMESTAMP = "timestamp";

    private static final String TAG = "AmapRouter";

    private static final Long MIN_INTERVAL = 1000L;
    private static final Long MIN_TIMEOUT = 8000L;
    /**
     * Floor for the accuracy argument; negative values are raised to it.
     */
    private static final Float MIN_ACCURACY = 0f;
    /**
     * Shared-preferences file and key holding the last delivered result as JSON, read back when
     * location providers are off.
     */
    private static final String PREF_GPS = "PREF_AMAP_GPS";
    private static final String PREF_GPS_KEY = "PREF_AMAP_GPS_KEY";

    /**
     * Request code for the permission dialog; the failure:100 location type reported after asking
     * carries the same number.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 100;

    /**
     * Defaults: interval 2000 ms, waitMin 0, timeout 30000 ms, accuracy 5.0, requestPermission true. A given
     * timeout is raised to waitMin if below it, otherwise to at least 8000. Examples: timeout 5000
     * with waitMin 6000 gives 6000; with waitMin 0 it gives 8000.
     */
    public static void open(final Context context, final Long interval, final Long timeout, final Long waitMin, final Float accuracy, Boolean requestPermission, final int requestCode) {
        // Created once per call and captured by the listener, so it gathers the best fix across
        // updates until delivery.
        final Map<String, Object> result = new HashMap<>(30);

        result.put(HAS_PERMISSION, hasLocationPermission(context));
        // A null flag counts as true.
        final Boolean askPermission = requestPermission == null ? true : requestPermission;

        if ((boolean) result.get(HAS_PERMISSION)) {
            result.put(IS_ENABLE, isLocationEnabled(context));
            final SharedPreferences sharedPref = context.getSharedPreferences(PREF_GPS, Context.MODE_PRIVATE);
            if ((boolean) result.get(IS_ENABLE)) {
                long mInterval;
                //同步参数数据
                if (interval == null) {
                    mInterval = 2000L;
                } else {
                    mInterval = interval;
                }

                long mWaitMin;
                if(waitMin == null){
                    mWaitMin = 0L;
                } else {
                    mWaitMin = waitMin;
                }

                long mTimeout;
                if(timeout == null){
                    mTimeout = 30000L;
                } else {
                    if (timeout < mWaitMin){
                        mTimeout = mWaitMin;
                    } else if (timeout < MIN_TIMEOUT){
                        mTimeout = MIN_TIMEOUT;
                    } else {
                        mTimeout = timeout;
                    }
                }

                float mAccuracy;
                if(accuracy == null){
                    mAccuracy = 5.0f;
                } else {
                    if(accuracy < MIN_ACCURACY){
                        mAccuracy = MIN_ACCURACY;
                    } else {
                        mAccuracy = accuracy;
                    }
                }

                // Final copies are needed because the anonymous listener captures them.
                final long timeoutFinal = mTimeout;
                final long waitMinFinal = mWaitMin;
                final float accuracyFinal = mAccuracy;

                final AMapLocationClient mapLocationClient = new AMapLocationClient(context);
                final AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // Spacing between updates; in waiting mode timeout and waitMin are checked only
                // when an update arrives, so delivery can come up to one interval late.
                option.setInterval(mInterval);
                mapLocationClient.setLocationOption(option);

                // Start of the wait on the boot-relative clock, so wall-clock changes do not shift
                // the timeout.
                final long oldTime = SystemClock.elapsedRealtime();

                mapLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        if (location.getErrorCode() == 0) {

                            float oldAccuracy = 0f;
                            if (result.containsKey(ACCURACY) && result.get(ACCURACY) != null) {
                                oldAccuracy = (float) result.get(ACCURACY);
                            }

                            float newAccuracy = location.getAccuracy();

                            //更精准的定位才覆盖,或者第一次
                            if (oldAccuracy == 0f || oldAccuracy > newAccuracy) {
                                result.put(GEO_POINT, location.getLatitude() + "," + location.getLongitude());
                                result.put(LATITUDE, location.getLatitude());
                                result.put(LONGITUDE, location.getLongitude());
                                result.put(CITY, location.getCity());
                                result.put(STATE, location.getProvince());
                                result.put(ALTITUDE, location.getAltitude());
                                result.put(ACCURACY, newAccuracy);
                                result.put(SPEED, location.getSpeed());
                                result.put(G_COORD, "GCJ02");
                                // Time since boot, not wall-clock time.
                                result.put(TIMESTAMP, SystemClock.elapsedRealtime());
                            }

                            Log.d(TAG, result.toString());

                            //立即返回模式
                            if (waitMinFinal == 0) {
                                sharedPref.edit().putString(PREF_GPS_KEY, new Gson().toJson(result)).apply();
                                Router.invokeCallback(requestCode, result);
                                mapLocationClient.stopLocation();
                                mapLocationClient.onDestroy();
                            } else { // 等待精度最小值返回模式

                                long currentTime = SystemClock.elapsedRealtime();
                                long diff = currentTime - oldTime;
                                Log.d(TAG, "TIME DIFF:" + Long.toString(diff) + "ms");

                                // 超时则直接返回当前结果
                                if (diff >= timeoutFinal) {
                                    sharedPref.edit().putString(PREF_GPS_KEY, new Gson().toJson(result)).apply();
                                    Router.invokeCallback(requestCode, result);
                                    mapLocationClient.stopLocation();
                                    mapLocationClient.onDestroy();
                                } else { // 当前精度已经等于或高于预设值,结束
                                    // Tests this update's accuracy, not the stored best. Example:
                                    // with waitMin 6000 and accuracy 5, a fix of 4 at 3000 ms is
                                    // held and a fix of 4.5 at 6500 ms is delivered. If no fix
                                    // reaches 5, the first update after the timeout delivers.
                                    if (location.getAccuracy() <= accuracyFinal) {
                                        if(diff >= waitMinFinal){
                                            sharedPref.edit().putString(PREF_GPS_KEY, new Gson().toJson(result)).apply();
                                            Router.invokeCallback(requestCode, result);
                                            mapLocationClient.stopLocation();
                                            mapLocationClient.onDestroy();
                                        }
                                    }
                                }

                            }

                        } else {
                            // 关闭定位
                            mapLocationClient.stopLocation();
                            // Any error ends the request: the client stops and the map goes to the
                            // callback once, marked as failed.
                            mapLocationClient.onDestroy();

                            Log.d(TAG, location.getErrorInfo());
                            // 如果请求权限,发起权限请求
                            if (location.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                                result.put(HAS_PERMISSION, false);
                                // Casts context to Activity; the prompt is asynchronous, so the
                                // callback reports failure:100 at once without the user's answer.
                                requestPermission((Activity) context, result);
                                Router.invokeCallback(requestCode, result);
                            } else {
                                result.put(LOCATION_TYPE, "failure");
                                Router.invokeCallback(requestCode, result);
                            }

                        }
                    }
                });

                mapLocationClient.startLocation();
            } else {
                // Providers off: fall back to the cached last result; with no cache the request
                // fails.
                String cache = sharedPref.getString(PREF_GPS_KEY, null);
                if (TextUtils.isEmpty(cache)) {
                    result.put(LOCATION_TYPE, "failure");
                    Router.invokeCallback(requestCode, result);
                } else {
                    // Gson reads numbers in an Object-typed map as Double, so cached values such
                    // as accuracy or timestamp come back as Double rather than Float or Long.
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    result.putAll((Map<String, Object>) new Gson().fromJson(cache, type));
                    // The cache was written while providers were on, so its isEnable entry is
                    // overwritten here.
                    result.put(IS_ENABLE, false);
                    result.put(LOCATION_TYPE, "last");
                    Router.invokeCallback(requestCode, result);
                }
            }
        } else {
            // context must be an Activity when askPermission is true.
            if (askPermission) {
                requestPermission((Activity) context, result);
                Router.invokeCallback(requestCode, result);
            } else {
                // Without asking, a missing permission is reported as plain failure with
                // hasPermission false.
                result.put(LOCATION_TYPE, "failure");
                Router.invokeCallback(requestCode, result);
            }
        }
    }

    /**
     * Starts the system prompt for coarse and fine location and marks the result failure:100; it
     * does not wait for the user's choice.
     */
    private static void requestPermission(final Activity activity, Map<String, Object> result) {

        ActivityCompat.requestPermissions(
                activity,
                new String[] {
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION },
                PERMISSIONS_REQUEST_CODE);

        result.put(LOCATION_TYPE, "failure:100");
    }

    /**
     * Either provider being on is enough; a missing LocationManager counts as off.
     */
    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            return gps || network;
        } else {
            return false;
        }
    }

    /**
     * Both coarse and fine location must be granted; the target SDK read here picks how each is
     * checked, and a failed package lookup counts as not granted.
     */
    private static boolean hasLocationPermission(Context context) {
        try {
            int targetSdkVersion = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).applicationInfo.targetSdkVersion;

            return selfPermissionGranted(context, targetSdkVersion,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    && selfPermissionGranted(context, targetSdkVersion,
                            Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Below Android 6.0 permissions are granted at install, so the result stays true. From 6.0,
     * apps targeting it use the runtime check. Older-target apps go through PermissionChecker,
     * which also reflects permissions turned off through app ops.
     */
    private static boolean selfPermissionGranted(Context context, int targetSdkVersion,
                                          String permission) {
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= Android M, we can
            // use ContextCompat#checkSelfPermission
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                result = ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }

        return result;
    }
}
